package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.mobilead.smallcard.SmallCard;
import com.vivo.mobilead.unified.base.clickview.AdListenerView;

public class ScreenUtil {
    public static int getScreenWidth() {
        return 0;
    }
    public static int getScreenHeight() {
        return 0;
    }
    public static boolean isLandscape(Context arg0) {
        return false;
    }
    public static int getDisplayWidth(Context arg0) {
        return 0;
    }
    public static int getScreenWidth(Context arg0) {
        return 0;
    }
    public static String getNetworkType() {
        return null;
    }
    public static boolean isLargeScreen(Context arg0) {
        return false;
    }
    public static int[] getLocation(SmallCard arg0) {
        return null;
    }
    public static int[] getSize(SmallCard arg0) {
        return null;
    }
    public static String generateTraceId() {
        return null;
    }
    public static long getStartTime() {
        return 0L;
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
