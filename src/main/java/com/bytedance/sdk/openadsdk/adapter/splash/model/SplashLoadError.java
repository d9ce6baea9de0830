package com.bytedance.sdk.openadsdk.adapter.splash.model;

import com.bykv.vk.openvk.api.proto.Bridge;

/** A splash load or render error as the loading side handed it over: its bridge. */
public class SplashLoadError {
    private final Bridge bridge;

    public SplashLoadError(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }
}
