package com.tencent.mm.opensdk.utils;

/**
 * String checks.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * True for a null or empty string.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() <= 0;
    }
}
