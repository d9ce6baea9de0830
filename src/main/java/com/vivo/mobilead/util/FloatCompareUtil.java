package com.vivo.mobilead.util;


public class FloatCompareUtil {
    public static boolean isEqual(float arg0, float arg1) {
        return false;
    }
}
