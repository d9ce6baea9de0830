package com.bytedance.sdk.component.stats.api;

/** Told of each high-priority event once its batch is sent. */
public interface DownloadEventSender {
    void onEventSent(String event, String data);
}
