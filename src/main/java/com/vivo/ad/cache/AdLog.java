/*
 * Sends module log output to android.util.Log at info or error level, prefixing each tag with a
 * fixed string; nothing is written unless the static enabled flag is set.
 */
package com.vivo.ad.cache;

import android.util.Log;

import com.common.decrypt_string;

/** Simple logging helper for the ad cache module. */
class AdLog {
    static boolean enabled = false;

    static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(decrypt_string.decrypt(new int[]{17517, 62, 8, 14, 44, 29, 29, 62, 25, 2, 31, 8, 67}) + tag, msg);
        }
    }

    static void logError(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(decrypt_string.decrypt(new int[]{16880, 163, 149, 147, 177, 128, 128, 163, 132, 159, 130, 149, 222}) + tag, msg, t);
        }
    }
}
