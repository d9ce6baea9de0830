/*
 * Turns an animation item's values into up to two float holders that scale a component
 * horizontally and vertically. The values array is read in pairs: entries 0 and 1 are the X start
 * and end, and entries 2 and 3 are the Y start and end. A missing or non-numeric entry defaults to
 * 1, which is no scaling. Each property writes a single axis through setScale and passes null for
 * the other axis.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;

import org.json.JSONArray;

import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

class ScaleAnimation extends Animation.AnimationFactory {

    private final Property<AbstractComponent, Float> scaleXProperty = new Property<AbstractComponent, Float>(
            Float.class, decrypt_string.decrypt(new int[]{50190, 125, 109, 111, 98, 107, 86})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            // Without a view, the current scale is reported as 1.
            return view == null ? 1 : view.getScaleX();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setScale(value, null);
        }
    };
    private final Property<AbstractComponent, Float> scaleYProperty = new Property<AbstractComponent, Float>(
            Float.class, decrypt_string.decrypt(new int[]{29357, 222, 206, 204, 193, 200, 244})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            return view == null ? 1 : view.getScaleY();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setScale(null, value);
        }
    };

    /**
     * Picks the first index of the pair by comparing identity with the two fields; any other
     * property gives null.
     */
    private PropertyValuesHolder createHolder(Property<?, Float> property, JSONArray value) {
        int index = 0;
        if (scaleXProperty == property) {
            index = 0;
        } else if (scaleYProperty == property) {
            index = 2;
        } else {
            return null;
        }
        // The Y pair needs at least three entries: [1, 2] builds only X, while [1, 2, 0.5] scales
        // Y from 0.5 to the default 1.
        if (value.length() <= index) {
            return null;
        }
        // Values are read as doubles and narrowed to float, so fractional scales such as 0.5
        // survive.
        return PropertyValuesHolder.ofFloat(property, (float) value.optDouble(index, 1), (float) value.optDouble(index + 1, 1));
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem animationItem) {
        JSONArray data = animationItem.values;
        if (data.length() < 2) {
            return null;
        }
        PropertyValuesHolder scaleX = createHolder(scaleXProperty, data);
        PropertyValuesHolder scaleY = createHolder(scaleYProperty, data);
        if (scaleX == null && scaleY == null) {
            return null;
        }
        PropertyValuesHolder[] holders;
        // The result holds X then Y, or only whichever one was built.
        if (scaleX != null && scaleY != null) {
            holders = new PropertyValuesHolder[]{scaleX, scaleY};
        } else {
            holders = new PropertyValuesHolder[]{
                    scaleX != null ? scaleX : scaleY};
        }
        return holders;
    }

}
