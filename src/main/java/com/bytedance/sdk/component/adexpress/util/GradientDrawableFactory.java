package com.bytedance.sdk.component.adexpress.util;

import android.graphics.drawable.GradientDrawable;

/** Builds the plain shape backgrounds of the layouts written in code. */
public class GradientDrawableFactory {

    /**
     * A shape (GradientDrawable's shape constant) filled with one colour, or with the gradient
     * colours when they are given; one radius rounds every corner, four give top-left, top-right,
     * bottom-right and bottom-left; a stroke of the width in px when it is above 0.
     */
    public static GradientDrawable create(int shape, int color, int[] radii, int[] gradientColors, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (gradientColors != null && gradientColors.length > 1) {
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(color);
        }
        if (radii != null && radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii != null && radii.length == 4) {
            drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
