/*
 * Builds type 7 animations that push int arrays into a component through onIntsChanged. When the
 * first value is JSON null or an array, the values are read as up to four [from, to] pairs, one
 * per slot, and all slots are interpolated together. Otherwise the first two values give one int,
 * which is sent as the same number in all four slots.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

import org.json.JSONArray;
import org.json.JSONObject;

class BoundsFactory extends Animation.AnimationFactory {
    private final Property<AbstractComponent, Integer> paddingProperty = new Property<AbstractComponent, Integer>(Integer.class, decrypt_string.decrypt(new int[]{38116, 151, 133, 137, 129, 166, 139, 150, 128, 129, 150, 182, 133, 128, 141, 145, 151})) {
        @Override
        public Integer get(AbstractComponent object) {
            // The getters return placeholders because both holders always get explicit start and
            // end values.
            return 0;
        }

        @Override
        public void set(AbstractComponent object, Integer value) {
            object.onIntsChanged(new int[]{value, value, value, value});
        }
    };
    private final Property<AbstractComponent, int[]> boundsProperty = new Property<AbstractComponent, int[]>(int[].class, decrypt_string.decrypt(new int[]{28840, 204, 193, 206, 206, 234, 199, 218, 204, 205, 218, 250, 201, 204, 193, 221, 219})) {
        @Override
        public void set(AbstractComponent object, int[] value) {
            object.onIntsChanged(value);
        }

        @Override
        public int[] get(AbstractComponent object) {
            return new int[4];
        }
    };

    private PropertyValuesHolder createIntHolder(Object first, JSONArray spec) {
        int from = ExprParser.toConstant(first).asInt();
        int to = ExprParser.toConstant(spec.opt(1)).asInt();
        return PropertyValuesHolder.ofInt(paddingProperty, from, to);
    }

    private PropertyValuesHolder createBoundsHolder(JSONArray current, JSONArray spec) {
        // Slots without a usable pair stay -1, and the evaluator treats -1 as not animated.
        int[] from = {-1, -1, -1, -1};
        int[] to = {-1, -1, -1, -1};
        int length = Math.min(spec.length(), 4);
        int i = 0;
        // The do-while reads slot 0 from current, then each later slot by index. For example,
        // values [[0,100], null, [10,20]] give from {0,-1,10,-1} and to {100,-1,20,-1}. A first
        // value of JSON null leaves slot 0 at -1.
        do {
            if (current != null && current.length() > 1) {
                from[i] = ExprParser.toConstant(current.opt(0)).asInt();
                to[i] = ExprParser.toConstant(current.opt(1)).asInt();
            }
            i++;
            current = spec.optJSONArray(i);
        } while (i < length);
        return PropertyValuesHolder.ofObject(boundsProperty, new BoundsEvaluator(), new int[][]{from, to});
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem spec) {
        if (spec.values.length() < 1) {
            return null;
        }
        Object first = spec.values.opt(0);
        boolean isBounds = JSONObject.NULL.equals(first) || first instanceof JSONArray;
        if (isBounds) {
            return new PropertyValuesHolder[]{
                    createBoundsHolder(first instanceof JSONArray ? (JSONArray) first : null, spec.values)
            };
        } else if (spec.values.length() >= 2) {
            return new PropertyValuesHolder[]{
                    createIntHolder(first, spec.values)
            };
        }
        return null;
    }

    private static class BoundsEvaluator implements TypeEvaluator<int[]> {
        /**
         * One array is reused and returned on every frame, so the setter gets the same instance
         * each time. Slots whose start is negative keep -1.
         */
        private final int[] result = {-1, -1, -1, -1};

        @Override
        public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
            for (int i = 0; i < result.length; i++) {
                if (startValue[i] >= 0) {
                    // Interpolation is linear per slot; at fraction 0.5 the example above yields
                    // {50,-1,15,-1}.
                    result[i] = (int) (startValue[i] + (endValue[i] - startValue[i]) * fraction);
                }
            }
            return result;
        }
    }
}
