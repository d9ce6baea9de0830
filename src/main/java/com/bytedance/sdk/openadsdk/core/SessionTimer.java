package com.bytedance.sdk.openadsdk.core;

import android.os.SystemClock;

/** How long the SDK's session has run: from the SDK's start in this process. */
public final class SessionTimer {
    private static final long startTime = SystemClock.elapsedRealtime();

    private SessionTimer() {
    }

    /** Milliseconds since the session began. */
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
