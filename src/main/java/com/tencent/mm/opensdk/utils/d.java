package com.tencent.mm.opensdk.utils;

/**
 * String checks.
 */
public final class d {
    private d() {
    }

    /**
     * True for a null or empty string.
     */
    public static boolean b(String value) {
        return value == null || value.length() <= 0;
    }
}
