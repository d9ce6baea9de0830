package com.bytedance.sdk.openadsdk.core.env;

import android.os.Debug;

/**
 * Whether the process runs in an environment where the crash and ANR monitor must not hook the
 * main thread: a debugger attached (or being waited for) stalls the main thread and would read as
 * hangs.
 */
public class EnvChecker {
    public static boolean isDetected() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /** Whether the app holds the named permission (as MediaUtils checks it). */
    public static boolean check(android.content.Context context, String permission) {
        return context != null && com.bytedance.sdk.openadsdk.bridge.MediaUtils.hasPermission(context, permission);
    }
}
