/*
 * Runs tasks from a caller-supplied queue, and resizes its core while TaskExecutor scaling is
 * enabled. Before each submission, execute can raise the core size by up to 4 when the queue
 * backlog is at least twice the core size. After each task it resets the core size to the value
 * from ThreadPools.PoolHolder once the queue is empty. If an OutOfMemoryError hits a submission,
 * the task is offered to this pool's own queue, and the error is rethrown only if that offer
 * fails.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.executor.task.PoolTask;
import com.common.decrypt_string;
import com.bytedance.sdk.component.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScalingThreadPool extends BaseThreadPool {

    public ScalingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                        BlockingQueue workQueue, ThreadFactory factory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (TaskExecutor.isScalingEnabled()) {
            // Runs on the worker after every task, so the core size can go back down as soon as
            // the backlog clears.
            resetCoreSize();
        }
    }

    private void resetCoreSize(){
        BlockingQueue<Runnable> queue = getQueue();
        int coreSize = ThreadPools.PoolHolder.getCoreSize();
        // Only acts when the queue is empty, and sets whatever size PoolHolder reports, whether
        // smaller or larger.
        if (getCorePoolSize() != coreSize && queue != null && queue.size() == 0) {
            setCorePoolSize(coreSize);
        }
    }

    private boolean growCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int coreSize = getCorePoolSize();
        // Example with core 4 and TaskExecutor.maxCoreSize 10: the target is 8, applied once 8 or
        // more tasks are queued. The next step aims for min(12, 10) = 10 and needs 16 queued; at
        // 10 the target is no longer larger, so growth stops.
        int maxCoreSize = Math.min(coreSize + 4, TaskExecutor.maxCoreSize);
        if (coreSize < maxCoreSize && queue != null && queue.size() >= coreSize * 2) {
            try {
                setCorePoolSize(maxCoreSize);
                return true;
            } catch (Exception e) {
                LogUtils.error(decrypt_string.decrypt(new int[]{39597, 239, 196, 215, 238, 194, 223, 200, 249, 197, 223, 200, 204, 201, 253, 194, 194, 193}), e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void dispatch(Runnable runnable) {
        // Clears the counted flag on a PoolTask before it is resubmitted through BaseThreadPool.
        if (runnable instanceof PoolTask) {
            ((PoolTask) runnable).setCounted(false);
        }
        super.dispatch(runnable);
    }

    @Override
    protected void onRejected(Runnable runnable, OutOfMemoryError error) {
        boolean addQueue = false;
        try {
            if (runnable != null) {
                addQueue = getQueue().offer(runnable);
            } else {
                addQueue = true;
                TaskExecutor.updateState(false);
            }
            allowCoreThreadTimeOut(false);
        } catch (Throwable t) {

        }
        if (!addQueue) {
            throw error;
        }
    }

    @Override
    public boolean isBusy() {
        BlockingQueue<Runnable> queue = getQueue();
        // Example: with core size 3, the pool is busy only when more than 6 tasks are waiting.
        return queue != null && queue.size() > getCorePoolSize() * 2;
    }

    @Override
    public void execute(Runnable command) {
        if (TaskExecutor.isScalingEnabled()) {
            // Growing before submitting lets ThreadPoolExecutor start extra core threads for the
            // tasks already queued.
            growCoreSize();
        }
        super.execute(command);
    }
}
