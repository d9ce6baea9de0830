package com.bytedance.sdk.component.stats.api;

/** Told of each high-priority event once its batch is sent. */
public interface EventSentListener {
    void onEventSent(String event, String data);
}
