package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** Rounded backgrounds of the ad cards, from a corner radius in dp and color strings such as "#FFFFFF". */
public class DrawableUtils {

    public enum Style {
        CARD
    }

    public static Drawable createRoundBackground(Context context, int radiusDp, String color) {
        return round(context, radiusDp, color);
    }

    public static Drawable createGradientBackground(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parse(startColor), parse(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    public static Drawable createRoundDrawable(Context context, float radiusDp, String color) {
        return round(context, radiusDp, color);
    }

    public static Drawable createRoundedBackground(Context context, int radiusDp, String color) {
        return round(context, radiusDp, color);
    }

    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        return round(context, radiusDp, color);
    }

    public static Drawable getRoundedDrawable(Context context, int radiusDp, String color) {
        return round(context, radiusDp, color);
    }

    public static Drawable createButtonBackground(Context context, float radiusDp, String color) {
        return round(context, radiusDp, color);
    }

    private static Drawable round(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parse(color));
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    /** A color that can't be read gives transparent. */
    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
