package com.bytedance.sdk.component.monitor.client;

/** Where a reported value came from. */
public interface ValueSource {
    String getLabel();
}
