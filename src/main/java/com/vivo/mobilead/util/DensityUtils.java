package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and px with the display's density, and gives the scale factors that the
 * template layouts use (their units are designed for a 360dp wide, 1080 x 1920 px screen).
 */
public class DensityUtils {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static final float DESIGN_WIDTH_PX = 1080f;
    private static final float DESIGN_HEIGHT_PX = 1920f;

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * 1 for portrait, 2 for landscape (the values of Configuration.orientation).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Pixels per template unit across the screen's width. */
    public static float getModules(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH_DP;
    }

    public static float getFloatViewXModules(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH_PX;
    }

    public static float getFloatViewYModules(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT_PX;
    }
}
