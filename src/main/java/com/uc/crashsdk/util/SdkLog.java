/*
 * Sends SDK log messages to Android's Log. The plain methods write only when CrashConfig.isDebug()
 * is true. The native variants always write, through JNIBridge.nativeLog when
 * CrashStateManager.nativeEnabled is set and through Log otherwise.
 */
package com.uc.crashsdk.util;

import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashStateManager;
import com.uc.crashsdk.JNIBridge;

public final class SdkLog {
    public static void logDebug(String msg) {
        if (CrashConfig.isDebug()) {
            Log.d(decrypt_string.decrypt(new int[]{48310, 213, 196, 215, 197, 222, 197, 210, 221}), msg);
        }
    }

    public static void logWarn(String msg) {
        if (CrashConfig.isDebug()) {
            Log.w(decrypt_string.decrypt(new int[]{39980, 79, 94, 77, 95, 68, 95, 72, 71}), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (CrashConfig.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (CrashConfig.isDebug()) {
            // A null Throwable selects the two-argument overload, so no stack trace is printed.
            if (tr == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg, tr);
            }
        }
    }

    /**
     * Native or platform logging is chosen on every call, so a change of
     * CrashStateManager.nativeEnabled applies from the next message.
     */
    public static void logNativeInfo(String tag, String msg) {
        if (CrashStateManager.nativeEnabled) {
            JNIBridge.nativeLog(4, tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void logNativeWarn(String tag, String msg) {
        if (CrashStateManager.nativeEnabled) {
            JNIBridge.nativeLog(5, tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void logNativeError(String tag, String msg) {
        if (CrashStateManager.nativeEnabled) {
            JNIBridge.nativeLog(6, tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
