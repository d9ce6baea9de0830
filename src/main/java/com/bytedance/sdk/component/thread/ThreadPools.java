package com.bytedance.sdk.component.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/** Creates the SDK's thread pools. */
public final class ThreadPools {
    private ThreadPools() {
    }

    public static ScheduledExecutorService newScheduledThreadPool(int coreSize, ThreadFactory factory) {
        return new ScheduledThreadPoolExecutor(coreSize, factory);
    }
}
