package com.valtevio.ydtxcore.util;

import android.util.Log;

/**
 * Log of the core library.
 */
public class LogUtil {

    private static final String TAG = "ydtxcore";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }
}
