package com.vivo.mobilead.util;


public class ColorUtils {
    public static int applyAlpha(int arg0, int arg1) {
        return 0;
    }
    public static boolean colorDifferenceCIEDE2000(int arg0, int arg1) {
        return false;
    }
}
