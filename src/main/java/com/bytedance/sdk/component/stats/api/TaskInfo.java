package com.bytedance.sdk.component.stats.api;

/** The dispatcher side of an event log: takes events and is woken to send. */
public interface TaskInfo {
    void onUpdate();

    void onRefresh();

    void onResult(CacheEntry entry);
}
