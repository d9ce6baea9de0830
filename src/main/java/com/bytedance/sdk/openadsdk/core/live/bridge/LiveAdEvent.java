package com.bytedance.sdk.openadsdk.core.live.bridge;

/**
 * A one-shot answer from the live plug-in: the plug-in calls onResult once with its reply (a Map
 * whose status entry tells success) when the request it was handed with this event is done.
 */
public abstract class LiveAdEvent {
    protected abstract void onResult(Object obj);
}
