/*
 * Builds the executor for image work: a BoundedThreadPool with one core thread, at most two
 * threads, a thirty-second keep-alive, an unbounded LinkedBlockingQueue and threads made by
 * NamedThreadFactory.
 */
package com.bytedance.sdk.component.image.executor;

import com.bytedance.sdk.component.executor.pool.BoundedThreadPool;
import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    private static final TimeUnit unit = TimeUnit.SECONDS;

    public static ExecutorService newExecutor() {
        ThreadPoolExecutor threadPool = new BoundedThreadPool(
                1,
                2,
                30L,
                unit,
                new LinkedBlockingQueue(),
                new NamedThreadFactory(decrypt_string.decrypt(new int[]{59184, 84, 85, 86, 81, 69, 92, 68})));
        // Lets even the core thread end after thirty idle seconds, so the pool can shrink to zero
        // threads while no loads are queued.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }
}
