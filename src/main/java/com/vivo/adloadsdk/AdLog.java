package com.vivo.adloadsdk;

import android.util.Log;

/**
 * The ad loader's log.
 */
public class AdLog {
    private static final String PREFIX = "AdLoad-";

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
