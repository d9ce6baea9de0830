package com.valtevio.rhsdk.utils;

import android.content.Context;

import com.valtevio.rhsdk.utils.sp.SharedPreferencess;

/**
 * Key/value settings in the SDK's shared preferences.
 */
public class SimplePreference {

    public static String getString(String key, String defaultValue, Context context) {
        return SharedPreferencess.getSharedPreferences(context, key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        try {
            SharedPreferencess.saveSharedPreferences(context, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
