package com.bytedance.sdk.openadsdk.core.frequency2;

/** The settings' frequency rule for ads counted together across slots (settings "agg_frequency"). */
public class AdSettingsHolder extends AdSettings {
    private static final AdSettingsHolder instance = new AdSettingsHolder();

    private AdSettingsHolder() {
        super("agg_frequency");
    }

    public static AdSettingsHolder getInstance() {
        return instance;
    }
}
