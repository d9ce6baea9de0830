package com.bytedance.sdk.component.adexpress.template.config;

import android.content.Context;

/** What the SDK hands to the express templates at start-up; for now the context provider. */
public class AdConfigHolder {
    /** Supplies the context that templates measure and load with. */
    public interface Provider {
        Context getContext();
    }

    /** Express render settings the SDK gives. */
    public interface Settings {
        /** Width in px that express templates lay out in. */
        int getContainerWidth();
    }

    private static final AdConfigHolder INSTANCE = new AdConfigHolder();
    private volatile Provider provider;
    private volatile Settings settings;

    public static AdConfigHolder getInstance() {
        return INSTANCE;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
