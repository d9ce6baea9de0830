package com.bytedance.sdk.component.adexpress.template.config;

import android.content.Context;

import com.bytedance.sdk.component.network.NetworkClient;

/** What the SDK hands to the express templates at start-up: context, settings, config and network client. */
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

    /** Hears the template cache's progress and status codes. */
    public interface ProgressListener {
        void onProgress(int count);
    }

    /** Watches the template store; templates are stored only while one is set. */
    public interface Monitor {
    }

    private static final AdConfigHolder INSTANCE = new AdConfigHolder();
    private volatile Provider provider;
    private volatile Settings settings;
    private volatile AdConfig config;
    private volatile NetworkClient networkClient;
    private volatile ProgressListener progressListener;
    private volatile Monitor monitor;

    public static AdConfigHolder getInstance() {
        return INSTANCE;
    }

    public Provider getProvider() {
        return provider;
    }

    public Settings getSettings() {
        return settings;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    public void setNetworkClient(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public Monitor getMonitor() {
        return monitor;
    }
}
