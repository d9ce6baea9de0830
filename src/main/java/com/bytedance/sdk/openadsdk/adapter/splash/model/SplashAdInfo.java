package com.bytedance.sdk.openadsdk.adapter.splash.model;

import com.bykv.vk.openvk.api.proto.Bridge;

/** A splash ad as the loading side handed it over: its bridge. */
public class SplashAdInfo {
    private final Bridge bridge;

    public SplashAdInfo(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }
}
