package com.ralnevan.insight.nativecrash;

/**
 * Whether native crashes are captured: only when the native library is loaded.
 */
public final class NativeCrashConfig {
    private NativeCrashConfig() {
    }

    public static boolean isEnabled() {
        return NativeImpl.isLoaded();
    }
}
