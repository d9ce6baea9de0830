package com.vivo.ad.appcard.view;

import android.content.Context;

public class DrawableUtils {
    public static Object Style;
    public static Object createRoundBackground(Context arg0, int arg1, String arg2) {
        return null;
    }
    public static Object createGradientBackground(Context arg0, float arg1, String arg2, String arg3) {
        return null;
    }
    public static Object createRoundDrawable(Context arg0, float arg1, String arg2) {
        return null;
    }
    public static Object createRoundedBackground(Context arg0, int arg1, String arg2) {
        return null;
    }
    public static Object createRoundRect(Context arg0, float arg1, String arg2) {
        return null;
    }
    public static Object getRoundedDrawable(Context arg0, int arg1, String arg2) {
        return null;
    }
    public static Object createButtonBackground(Context arg0, float arg1, Object arg2) {
        return null;
    }
}
