package com.uniadsdk.utils;

import android.util.Log;

/**
 * Event reports of the SDK and the ad switches.
 */
public class AdUtils {

    private static final String TAG = "AdUtils";

    /**
     * Reports an event with its two values (written to the log until an event SDK takes them).
     */
    public static void doTDCommonReport(String event, String key, String value) {
        Log.i(TAG, "report " + event + ": " + key + " = " + value);
    }

    /**
     * Whether the channel's steps are skipped (no channel SDK in this build's plugin list: they run).
     */
    public static boolean isSkip() {
        return false;
    }
}
