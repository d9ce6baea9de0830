package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.mobilead.smallcard.SmallCard;
import com.vivo.mobilead.unified.base.clickview.AdListenerView;

public class ScreenUtil {
    public static Object getScreenWidth() {
        return null;
    }
    public static Object getScreenHeight() {
        return null;
    }
    public static boolean isLandscape(Context arg0) {
        return false;
    }
    public static Object getDisplayWidth(Context arg0) {
        return null;
    }
    public static Object getScreenWidth(Context arg0) {
        return null;
    }
    public static String getNetworkType() {
        return null;
    }
    public static boolean isLargeScreen(Context arg0) {
        return false;
    }
    public static Object getLocation(SmallCard arg0) {
        return null;
    }
    public static Object getSize(SmallCard arg0) {
        return null;
    }
    public static String generateTraceId() {
        return null;
    }
    public static boolean getStartTime() {
        return false;
    }
    public static String getScreenInfo() {
        return null;
    }
    public static int[] getLocationOnScreen(AdListenerView arg0) {
        return null;
    }
    public static int[] getViewSize(AdListenerView arg0) {
        return null;
    }
}
