package com.bytedance.sdk.openadsdk.core.net2;

import com.bytedance.sdk.component.network.NetworkClient;

import java.util.concurrent.TimeUnit;

/** The SDK's one shared network client, built on first use. */
public final class AdServices {
    private static final AdServices instance = new AdServices();
    private volatile NetworkClient networkClient;

    private AdServices() {
    }

    public static AdServices getInstance() {
        return instance;
    }

    public NetworkClient getNetworkClient() {
        if (networkClient == null) {
            synchronized (this) {
                if (networkClient == null) {
                    networkClient = new NetworkClient.Builder()
                            .setConnectTimeout(10, TimeUnit.SECONDS)
                            .setReadTimeout(10, TimeUnit.SECONDS)
                            .setWriteTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return networkClient;
    }
}
