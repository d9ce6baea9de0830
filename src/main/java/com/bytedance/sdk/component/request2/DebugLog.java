/*
 * Gates Android logging behind a single static flag, so every method does nothing while the flag
 * is false. RequestManager sets the flag from its config. rethrowIfEnabled throws the given
 * exception only while logging is on; otherwise it returns and the caller carries on.
 */
package com.bytedance.sdk.component.request2;

import android.util.Log;

import com.common.decrypt_string;

class DebugLog {

    /**
     * The flag is shared process-wide and is not volatile. The last setEnabled call decides it for
     * all callers.
     */
    private static boolean enabled;

    static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    static void info(String message) {
        if (enabled) {
            Log.i(decrypt_string.decrypt(new int[]{2923, 33, 24, 41, 25, 2, 15, 12, 14, 89}), message);
        }
    }

    static void warn(String message) {
        if (enabled) {
            Log.w(decrypt_string.decrypt(new int[]{40884, 254, 199, 246, 198, 221, 208, 211, 209, 134}), message);
        }
    }

    /**
     * The throwable is logged twice: once as Log's own argument and once as a full stack-trace
     * string after a fixed prefix.
     */
    static void warn(String message, Throwable t) {
        if (enabled) {
            String tag = decrypt_string.decrypt(new int[]{6383, 165, 156, 173, 157, 134, 139, 136, 138, 221});
            Log.w(tag, message, t);
            Log.w(tag, decrypt_string.decrypt(new int[]{5803, 248, 223, 202, 200, 192, 223, 217, 202, 200, 206, 145, 139}) + Log.getStackTraceString(t));
        }
    }

    static void error(String message, Throwable t) {
        if (enabled) {
            String tag = decrypt_string.decrypt(new int[]{52920, 242, 203, 250, 202, 209, 220, 223, 221, 138});
            Log.e(tag, message, t);
            Log.e(tag, decrypt_string.decrypt(new int[]{57998, 221, 250, 239, 237, 229, 250, 252, 239, 237, 235, 180, 174}) + Log.getStackTraceString(t));
        }
    }

    /**
     * With the flag on, the exception reaches the caller. With it off, the exception is dropped
     * and the caller takes its fallback path, e.g. checkActive returning false.
     */
    static void rethrowIfEnabled(RuntimeException e) {
        if (enabled) {
            throw e;
        }
    }
}
