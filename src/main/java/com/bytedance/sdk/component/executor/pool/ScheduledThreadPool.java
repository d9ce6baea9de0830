package com.bytedance.sdk.component.executor.pool;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** A scheduled pool that keeps at least one thread and lets idle threads go after 30 s. */
public class ScheduledThreadPool extends ScheduledThreadPoolExecutor {

    public ScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory) {
        super(Math.max(1, corePoolSize), threadFactory);
        setKeepAliveTime(30L, TimeUnit.SECONDS);
        allowCoreThreadTimeOut(true);
    }
}
