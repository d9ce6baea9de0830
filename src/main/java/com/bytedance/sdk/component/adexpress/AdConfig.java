package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/**
 * Process-wide settings of the express templates: the application context and the switches that
 * the renderers read (at their defaults, as nothing sets them).
 */
public class AdConfig {
    private static volatile Context context;
    private static volatile boolean enabled = true;
    private static volatile boolean mutableContext;
    private static volatile boolean overseas;
    private static volatile boolean fullSkipEnabled;
    private static volatile boolean compactMode;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    /** Whether express rendering is on at all. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** Whether web views are created on a context that can be swapped to the showing activity. */
    public static boolean useMutableContext() {
        return mutableContext;
    }

    /** Whether this is the international build (localised template texts). */
    public static boolean isOverseas() {
        return overseas;
    }

    public static boolean isFullSkipEnabled() {
        return fullSkipEnabled;
    }

    public static boolean isCompactMode() {
        return compactMode;
    }
}
