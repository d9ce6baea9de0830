package com.bytedance.sdk.component.debug.logging;

/** Whether the components' debug logging is on (turned on by the device's debug switch). */
public final class DebugLogger {
    private static volatile boolean debug;

    private DebugLogger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
