package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context arg0, float arg1) {
        return 0;
    }
    public static float getModules(Context arg0) {
        return 0f;
    }
    public static float getFloatViewXModules(Context arg0) {
        return 0f;
    }
    public static float getFloatViewYModules(Context arg0) {
        return 0f;
    }
    public static int dp2px(Context arg0, float arg1) {
        return 0;
    }
    public static the dip2px(Context arg0, int arg1) {
        return null;
    }
    public static boolean getOrientation(Context arg0) {
        return false;
    }
    public static int dp2px(Context arg0, int arg1) {
        return 0;
    }
    public static Object getScreenHeight(Context arg0) {
        return null;
    }
    public static int px2dip(Context arg0, Object arg1) {
        return 0;
    }
}
