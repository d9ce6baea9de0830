package com.bytedance.sdk.component.stats.api;

import java.util.concurrent.atomic.AtomicLong;

/** Adds to one of the {@link CacheEventType} counters while the log's adapter is in debug mode. */
public class CacheMetrics {
    public static void record(AtomicLong counter, long count, CacheConfig config) {
        if (counter != null && config != null && config.getOptions() != null && config.getOptions().isDebugEnabled()) {
            counter.getAndAdd(count);
        }
    }
}
