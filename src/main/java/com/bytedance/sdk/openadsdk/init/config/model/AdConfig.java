package com.bytedance.sdk.openadsdk.init.config.model;

/** The host app's privacy choices for the SDK: which data it may collect. */
public interface AdConfig {
    boolean isCollectionEnabled();

    boolean isTrackingEnabled();

    boolean isDeviceInfoEnabled();

    boolean isFullCollectionEnabled();

    boolean isSecurityCollectionEnabled();
}
