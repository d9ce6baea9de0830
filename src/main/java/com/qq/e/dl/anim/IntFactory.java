/*
 * Builds type 6 animations: the first two values are turned into constant ints and animated
 * between, and each frame is sent to the component through onIntSynced.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

import org.json.JSONObject;

class IntFactory extends Animation.AnimationFactory {
    private final Property<AbstractComponent, Integer> valueProperty = new Property<AbstractComponent, Integer>(Integer.class, decrypt_string.decrypt(new int[]{49975, 85, 88, 69, 83, 82, 69, 96, 94, 83, 67, 95})) {
        @Override
        public Integer get(AbstractComponent object) {
            // Placeholder getter, because the holder has explicit start and end values.
            return 0;
        }

        @Override
        public void set(AbstractComponent object, Integer value) {
            object.onIntSynced(value);
        }
    };

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem spec) {
        if (spec.values.length() < 2) {
            return null;
        }
        // asInt gets an empty JSONObject array here. Fewer than two values yields no animation.
        int from = ExprParser.toConstant(spec.values.opt(0)).asInt(new JSONObject[0]);
        int to = ExprParser.toConstant(spec.values.opt(1)).asInt(new JSONObject[0]);
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofInt(valueProperty, from, to)
        };
    }
}
