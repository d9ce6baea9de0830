package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Log lines meant for the integrating app (always on, unlike the SDK's own VADLog tags).
 */
public class VOpenLog {
    private static final String PREFIX = "VivoAdOpen.";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
