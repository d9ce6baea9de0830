/*
 * Static logging helpers that write to Android's Log under fixed tags built at run time by
 * decrypt_string. The debug and info entry points have empty bodies, so only the error and warning
 * forms produce output.
 */
package com.qq.e.comm.util;

import android.util.Log;

import com.common.decrypt_string;

public class GDTLogger {
    public static final boolean DEBUG_ENABLE = false;

    public static void d(String message) {
    }

    public static void i(String message) {
    }

    public static void e(String message) {
        Log.e(decrypt_string.decrypt(new int[]{16850, 181, 182, 166, 141, 179, 182, 141, 191, 189, 176}), message);
    }

    /**
     * A null throwable goes to the two-argument Log.e, so only the message is logged.
     */
    public static void e(String message, Throwable throwable) {
        String tag = decrypt_string.decrypt(new int[]{6560, 199, 196, 212, 255, 193, 196, 255, 205, 207, 194});
        if (throwable == null) {
            Log.e(tag, message);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    public static void w(String message) {
        Log.e(decrypt_string.decrypt(new int[]{3283, 180, 183, 167, 140, 178, 183, 140, 190, 188, 177}), message);
    }

    /**
     * Uses the same null split as the error form, but logs at warning level.
     */
    public static void w(String message, Throwable throwable) {
        String tag = decrypt_string.decrypt(new int[]{52218, 157, 158, 142, 165, 155, 158, 165, 151, 149, 152});
        if (throwable == null) {
            Log.w(tag, message);
        } else {
            Log.w(tag, message, throwable);
        }
    }
}
