package com.bytedance.sdk.openadsdk.core.callback;

/** A load listener that knows when the app asked for the load: the session record takes its time. */
public interface AdResponseListener {
    /** When the load was asked for (ms). */
    long getUpdatedAt();
}
