package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.utils.LogUtils;

/** The SDK's coded state log: a value under a number (7 the SDK's URL value, 20/21 the live plug-in's states). */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(int code, String value) {
        LogUtils.debug(TAG, code + ": " + value);
    }

    /** Turns the SDK's debug log on. */
    public static void enableDebug() {
        LogUtils.openDebug();
    }
}
