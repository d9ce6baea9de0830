package com.bytedance.sdk.openadsdk.core.webcache.log;

import com.bytedance.sdk.component.utils.LogUtils;

/** The page cache's log. */
public final class EventReporter {
    private static final String TAG = "WebCache";

    private EventReporter() {
    }

    public static void info(String message) {
        LogUtils.d(TAG, message);
    }

    public static void error(String message) {
        LogUtils.e(TAG, message);
    }
}
