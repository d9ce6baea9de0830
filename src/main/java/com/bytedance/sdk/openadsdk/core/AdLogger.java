package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.utils.LogUtils;

/** A debug trace of one ad session under its tag: its events and how long its steps took. */
public final class AdLogger {
    private final String tag;

    private AdLogger(String tag) {
        this.tag = tag;
    }

    public static AdLogger create(String tag) {
        return new AdLogger(tag);
    }

    public void logEvent(String message) {
        LogUtils.debug(tag, message);
    }

    public void logDuration(String name, long elapsedMs) {
        LogUtils.debug(tag, name + " " + elapsedMs + "ms");
    }
}
