package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.provider.ContentStore;

/** Config values the SDK keeps in its cross-process store, read by group and key. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The stored value, null when none is stored. */
    public String getValue(String group, String key) {
        return ContentStore.getString(key, group, null);
    }
}
