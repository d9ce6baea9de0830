package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Object Style;
    public static Drawable createRoundBackground(Context arg0, int arg1, String arg2) {
        return null;
    }
    public static Drawable createGradientBackground(Context arg0, float arg1, String arg2, String arg3) {
        return null;
    }
    public static Drawable createRoundDrawable(Context arg0, float arg1, String arg2) {
        return null;
    }
    public static Drawable createRoundedBackground(Context arg0, int arg1, String arg2) {
        return null;
    }
    public static Drawable createRoundRect(Context arg0, float arg1, String arg2) {
        return null;
    }
    public static Drawable getRoundedDrawable(Context arg0, int arg1, String arg2) {
        return null;
    }
    public static Drawable createButtonBackground(Context arg0, float arg1, Object arg2) {
        return null;
    }
}
