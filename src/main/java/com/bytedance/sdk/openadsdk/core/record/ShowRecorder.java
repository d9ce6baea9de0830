package com.bytedance.sdk.openadsdk.core.record;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ads this process has shown: the splash view records each show once it has reported it, and
 * the next show's report carries the count (SdkContext.getCount).
 */
public final class ShowRecorder {
    private static final ShowRecorder INSTANCE = new ShowRecorder();
    private final AtomicInteger shows = new AtomicInteger();

    private ShowRecorder() {
    }

    public static ShowRecorder getInstance() {
        return INSTANCE;
    }

    public void recordShow() {
        shows.incrementAndGet();
    }

    public int getCount() {
        return shows.get();
    }
}
