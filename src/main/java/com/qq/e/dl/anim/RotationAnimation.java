/*
 * Builds a float animator holder that rotates an AbstractComponent in its plane, about the X axis
 * or about the Y axis, depending on which of three shared Property objects the instance holds.
 * Each Property reads the current angle from the component's view and writes through the
 * component's own rotation setters. createHolders takes the first two entries of the item's values
 * as the start and end angles.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;

import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

class RotationAnimation extends Animation.AnimationFactory {

    static final Property<AbstractComponent, Float> rotationProperty = new Property<AbstractComponent, Float>(
            Float.class, decrypt_string.decrypt(new int[]{12112, 34, 63, 36, 49, 36, 57, 63, 62})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            // Before the component has a view, the current angle is reported as 0 degrees.
            return view == null ? 0 : view.getRotation();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setRotation(value);
        }
    };
    static final Property<AbstractComponent, Float> rotationXProperty = new Property<AbstractComponent, Float>(
            Float.class, decrypt_string.decrypt(new int[]{52999, 117, 104, 115, 102, 115, 110, 104, 105, 95})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            return view == null ? 0 : view.getRotationX();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setRotationX(value);
        }
    };
    static final Property<AbstractComponent, Float> rotationYProperty = new Property<AbstractComponent, Float>(
            Float.class, decrypt_string.decrypt(new int[]{56640, 50, 47, 52, 33, 52, 41, 47, 46, 25})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            return view == null ? 0 : view.getRotationY();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setRotationY(value);
        }
    };

    private final Property<AbstractComponent, Float> property;

    /**
     * The given property is passed unchanged to every holder this factory creates.
     */
    RotationAnimation(Property<AbstractComponent, Float> property) {
        this.property = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem animationItem) {
        // Fewer than two values gives no start and end pair, so null tells the caller there is
        // nothing to animate for this item.
        if (animationItem.values.length() < 2) {
            return null;
        }
        // optInt drops fractions, so [0, 45.5] animates from 0 to 45 degrees; a non-numeric entry
        // becomes 0.
        int start = animationItem.values.optInt(0);
        int end = animationItem.values.optInt(1);
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(property, start, end)};
    }

}
