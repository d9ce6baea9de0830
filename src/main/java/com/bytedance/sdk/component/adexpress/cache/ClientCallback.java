package com.bytedance.sdk.component.adexpress.cache;

/** Receives the messages a pooled web view's page posts to the SDK. */
public interface ClientCallback {
    void onMessage(String message);
}
