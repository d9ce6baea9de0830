package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/** The SDK's application context, its settings and config, set once by the SDK's init. */
public final class SdkContext {
    private static volatile Context context;
    private static final SdkSettingsStore settings = new SdkSettingsStore();

    private SdkContext() {
    }

    public static void init(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
            SdkManager.getInstance().getActivityTracker();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static SdkSettingsStore getSettings() {
        return settings;
    }

    /** The app's SDK config: its ids and the ad and upload server hosts. */
    public static AdConfigManager getConfig() {
        return AdConfigManager.getInstance();
    }
}
