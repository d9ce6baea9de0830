package com.valtevio.rhsdk.utils;

/**
 * Array helpers of the SDK.
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String item : array) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
