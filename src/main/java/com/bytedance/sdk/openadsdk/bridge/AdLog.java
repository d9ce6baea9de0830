package com.bytedance.sdk.openadsdk.bridge;

import com.bytedance.sdk.component.utils.LogUtils;

/** The bridge's log lines, through the SDK's log. */
final class AdLog {
    private AdLog() {
    }

    static void log(String tag, String msg) {
        LogUtils.log(tag, msg);
    }

    static void log(String tag, String msg, Throwable t) {
        LogUtils.log(tag, msg, t);
    }

    static void logError(String tag, String msg, Throwable t) {
        LogUtils.error(tag, msg, t);
    }
}
