package com.vivo.unionsdk;

import com.vivo.unionsdk.manager.SdkInitializer;

/**
 * Watches the game's play session while the SDK is allowed to run (privacy agreed). The
 * running instance is the ChannelHelper that SdkManager starts.
 */
public abstract class MonitorListener {
    private static volatile MonitorListener sInstance;

    protected MonitorListener() {
        sInstance = this;
    }

    public static MonitorListener getInstance() {
        MonitorListener instance = sInstance;
        return instance != null ? instance : new MonitorListener() {
            @Override
            public void refresh() {
            }
        };
    }

    /** True once the SDK may run: the privacy agreement was accepted. */
    public boolean isReady() {
        return SdkInitializer.getInstance().getEnabled();
    }

    public abstract void refresh();
}
