package com.bytedance.sdk.component.debug.logging;

/** The components' debug switch (turned on by the device's debug switch); nothing in the tree asks it, so it is not kept. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void setDebug(boolean enabled) {
    }
}
