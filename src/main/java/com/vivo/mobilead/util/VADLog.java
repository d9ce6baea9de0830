package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The SDK's log: every line goes to logcat under one tag prefix with the caller's tag appended.
 */
public class VADLog {
    private static final String PREFIX = "VivoAd.";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void print(Throwable tr) {
        if (tr != null) {
            Log.w(PREFIX + "Exception", Log.getStackTraceString(tr));
        }
    }
}
