package com.bytedance.sdk.component.utils;

import android.content.Context;

/** App-level helpers of the component library. */
public class AppUtils {
    /** The key that this app's records are stored under: its package name. */
    public static String getStoreKey(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
