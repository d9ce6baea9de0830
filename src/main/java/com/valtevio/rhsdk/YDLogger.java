package com.valtevio.rhsdk;

import android.util.Log;

/**
 * SDK log: d only in debug mode (DEBUG_MODES from the channel params), i/e/t always.
 */
public class YDLogger {

    private static final String TAG = "YDSDK";

    public static boolean DEBUG_MODES = false;

    private static YDLogger instance;

    private YDLogger() {
    }

    public static YDLogger getInstance() {
        if (instance == null) {
            instance = new YDLogger();
        }
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Trace of the SDK's calls and results.
     */
    public void t(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
