/*
 * Builds type 1 animations: one float holder that drives a component's alpha from the first value
 * to the second, and only when both values lie within 0..1.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

class AlphaFactory extends Animation.AnimationFactory {

    private final Property<AbstractComponent, Float> alphaProperty = new Property<AbstractComponent, Float>(Float.class, decrypt_string.decrypt(new int[]{54186, 203, 198, 218, 194, 203})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            // With no view yet, the current alpha reads as fully opaque.
            return view == null ? 1f : view.getAlpha();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setAlpha(value);
        }
    };

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem spec) {
        if (spec.values.length() < 2) {
            return null;
        }
        // optDouble falls back to -1 for a missing or non-numeric entry, and the range check then
        // rejects it, so [0.2, "x"] gives no animation.
        float from = (float) spec.values.optDouble(0, -1);
        // Only values within 0..1 are accepted, so 1.5 or -0.1 also yields null.
        if (from > 1 || from < 0) {
            return null;
        }
        float to = (float) spec.values.optDouble(1, -1);
        if (to > 1 || to < 0) {
            return null;
        }
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(alphaProperty, from, to)
        };
    }
}
