/*
 * Builds color animations from two color strings. Two subclasses share this code and differ only
 * in the property they drive: text color goes through onIntUpdated and background color through
 * onIntChanged. The base constructor is private, so only these nested subclasses create instances.
 */
package com.qq.e.dl.anim;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.template.AnimationItem;

class ColorFactory extends Animation.AnimationFactory {

    public static class TextColorFactory extends ColorFactory {

        TextColorFactory() {
            super(new Property<AbstractComponent, Integer>(Integer.class, decrypt_string.decrypt(new int[]{47851, 137, 132, 153, 143, 142, 153, 168, 132, 135, 132, 153})) {
                @Override
                public Integer get(AbstractComponent object) {
                    // Placeholder getter; the holder always gets explicit start and end colors.
                    return 0;
                }

                @Override
                public void set(AbstractComponent object, Integer value) {
                    object.onIntUpdated(value);
                }
            });
        }
    }

    public static class BackgroundColorFactory extends ColorFactory {

        BackgroundColorFactory() {
            super(new Property<AbstractComponent, Integer>(Integer.class, decrypt_string.decrypt(new int[]{32460, 174, 173, 175, 167, 171, 190, 163, 185, 162, 168, 143, 163, 160, 163, 190})) {
                @Override
                public Integer get(AbstractComponent object) {
                    // Reads the view's color only when its background is a ColorDrawable. A
                    // missing view or any other drawable reads as 0.
                    View view = object.getView();
                    if (view == null) {
                        return 0;
                    }
                    Drawable background = view.getBackground();
                    if (!(background instanceof ColorDrawable)) {
                        return 0;
                    }
                    return ((ColorDrawable) background).getColor();
                }

                @Override
                public void set(AbstractComponent object, Integer value) {
                    object.onIntChanged(value);
                }
            });
        }
    }

    private final Property<AbstractComponent, Integer> colorProperty;

    private ColorFactory(Property<AbstractComponent, Integer> property) {
        colorProperty = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem spec) {
        if (spec.values.length() < 2) {
            return null;
        }
        int startColor;
        int endColor;
        try {
            String from = spec.values.optString(0);
            // optString returns an empty string for a missing entry, and the factory then gives up
            // instead of parsing.
            if (TextUtils.isEmpty(from)) {
                return null;
            }
            startColor = Color.parseColor(from);
            String to = spec.values.optString(1);
            if (TextUtils.isEmpty(to)) {
                return null;
            }
            endColor = Color.parseColor(to);
        } catch (IllegalArgumentException e) {
            Logger.log(name, e.toString());
            return null;
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(colorProperty, startColor, endColor);
        // ArgbEvaluator blends each channel separately. Plain int interpolation between two packed
        // colors would pass through unrelated colors.
        holder.setEvaluator(new ArgbEvaluator());
        return new PropertyValuesHolder[]{holder};
    }
}
