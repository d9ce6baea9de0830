package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file. */
public final class AppContext {
    static final String PREFS_NAME = "tt_sdk_prefs";
    private static final AppContext instance = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return SdkContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The SDK's default key-value store. */
    public static com.bytedance.sdk.component.storage.KeyValueStore getStore() {
        return com.bytedance.sdk.openadsdk.core.device.StoreFactory.getStore(null);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
