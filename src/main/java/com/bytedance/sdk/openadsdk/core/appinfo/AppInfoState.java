package com.bytedance.sdk.openadsdk.core.appinfo;

/** Set once a reward page's end card has read its ad's state (its offset and native mode). */
public final class AppInfoState {
    public static volatile boolean initialized;

    private AppInfoState() {
    }
}
