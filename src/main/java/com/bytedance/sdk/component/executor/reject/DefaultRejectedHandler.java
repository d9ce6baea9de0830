package com.bytedance.sdk.component.executor.reject;

import com.bytedance.sdk.component.executor.ThreadPools;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** A task that a pool rejects runs on the fallback pool instead of being lost. */
public class DefaultRejectedHandler implements RejectedExecutionHandler {
    public static final DefaultRejectedHandler INSTANCE = new DefaultRejectedHandler();

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (r == null || executor.isShutdown()) {
            return;
        }
        ThreadPools.PoolHolder.getFallbackPool().execute(r);
    }
}
