package com.bytedance.sdk.component.executor.pool;

import com.bytedance.sdk.component.executor.reject.DefaultRejectedHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor whose idle core threads time out too, so a pool with nothing to do holds no
 * threads. Rejected work goes to the shared fallback pool.
 */
public class BoundedThreadPool extends ThreadPoolExecutor {

    public BoundedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, DefaultRejectedHandler.INSTANCE);
        if (corePoolSize > 0 && keepAliveTime > 0) {
            allowCoreThreadTimeOut(true);
        }
    }

    public BoundedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                             java.util.concurrent.RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        if (corePoolSize > 0 && keepAliveTime > 0) {
            allowCoreThreadTimeOut(true);
        }
    }
}
