package com.bytedance.sdk.component.monitor.client;

/** The monitored client's settings that request reports carry: its mode and its value decryptor. */
public interface CacheConfig {
    int getMode();

    ValueDecryptor getDecryptor();
}
