package com.welsavel.ignite.authenticator.logger;

import android.util.Log;

import java.util.Arrays;

/**
 * The authenticator's log: lines go to the platform log; info lines also go to the host's logger
 * when one is set.
 */
public final class IgniteLogger {
    public static final IgniteLogger INSTANCE = new IgniteLogger();
    private static final String TAG = "Ignite";
    public ILogger logger;

    private IgniteLogger() {
    }

    private static String line(String message, Object[] args) {
        return args == null || args.length == 0 ? message : message + " " + Arrays.toString(args);
    }

    public static void debug(String message, Object[] args) {
        Log.d(TAG, line(message, args));
    }

    public static void error(String message, Object[] args) {
        Log.e(TAG, line(message, args));
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + " " + message);
    }
}
