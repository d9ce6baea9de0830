package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp/px conversions and screen size, from the context's display metrics. */
public final class DensityUtil {
    private DensityUtil() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * density(context);
    }

    /** px to dp, rounded to the nearest dp. */
    public static int pxToDp(Context context, float px) {
        return Math.round(px / density(context));
    }

    public static int toDp(Context context, float px) {
        return pxToDp(context, px);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
