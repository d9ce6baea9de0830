package com.valtevio.rhsdk.utils;

import android.content.Context;

import com.valtevio.rhsdk.utils.sp.SharedPreferencess;

/**
 * Keeps the SDK's settings (such as the agreed privacy URLs) in its shared preferences.
 */
public class StoreUtils {

    public static void putString(Context context, String key, String value) {
        try {
            SharedPreferencess.saveSharedPreferences(context, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
