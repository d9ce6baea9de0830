package com.vivo.mobilead.util;

public class FloatCompareUtil {
    /** Whether two floats are equal (within a millionth). */
    public static boolean isEqual(float arg0, float arg1) {
        return Math.abs(arg0 - arg1) < 0.000001f;
    }
}
