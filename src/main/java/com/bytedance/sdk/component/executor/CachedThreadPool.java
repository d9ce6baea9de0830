/*
 * Runs tasks on threads handed work directly through a SynchronousQueue, so nothing waits in this
 * pool's own queue. execute first offers a task to the shared cached pool from
 * ThreadPools.PoolHolder while that pool is nearly idle. Otherwise it runs the task here, or wraps
 * it in QueuedTask and sends it to the cached pool when every thread here is busy. After each
 * task, afterExecute may pull one waiting task back from the cached pool's queue and run it here
 * through dispatch.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.executor.task.PoolTask;
import com.common.decrypt_string;
import com.bytedance.sdk.component.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedThreadPool extends BaseThreadPool {

    /**
     * allowCoreThreadTimeOut throws IllegalArgumentException when keepAliveTime is zero or less;
     * that is swallowed, and core threads then stay alive.
     */
    public CachedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory factory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new SynchronousQueue<Runnable>(), factory);
        try {
            allowCoreThreadTimeOut(true);
        } catch (Throwable e) {
        }
    }

    /**
     * Runs on the worker thread that just finished a task; that worker still counts in
     * getActiveCount at this point.
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Takes a waiting task back from the cached pool's queue and dispatches it here
        BlockingQueue<Runnable> queue = ThreadPools.PoolHolder.getCachedPool().getQueue();
        if (queue.size() == 0) {
            return;
        }
        int active = getActiveCount();
        int maxSize = getMaximumPoolSize();
        // Example with maximum 8 and core 2: an active count of 6 or 7 returns early, while 0 to 5
        // or exactly 8 goes on to take a task.
        if (active < maxSize && active >= (maxSize - getCorePoolSize())) {
            return;
        }
        // A pool that is shutting down would reject the task, so it is left in the cached pool's
        // queue.
        if (isShutdown() || isTerminated() || isTerminating()) {
            return;
        }
        // poll can return null if another thread took the last task after the size check.
        Runnable next = queue.poll();
        if (next != null) {
            // dispatch, not execute, so the task is not routed straight back to the cached pool.
            dispatch(next);
        }
    }

    /**
     * Clears the queued flag on a PoolTask, since it now runs here rather than waiting in the
     * cached pool.
     */
    @Override
    public void dispatch(Runnable runnable) {
        if (runnable instanceof PoolTask) {
            ((PoolTask) runnable).setQueued(false);
        }
        super.dispatch(runnable);
    }

    @Override
    protected void onRejected(Runnable runnable, OutOfMemoryError error) {
        if (runnable != null) {
            ThreadPools.PoolHolder.getCachedPool().execute(new QueuedTask(runnable));
        }
        try {
            allowCoreThreadTimeOut(false);
        } catch (Exception e) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{54034, 80, 123, 117, 70, 122, 96, 119, 115, 118, 66, 125, 125, 126}), e);
        }
    }

    @Override
    public boolean isBusy() {
        // Example: with maximum 4, four running tasks make the pool busy, and three do not.
        return getActiveCount() >= getMaximumPoolSize();
    }

    @Override
    public void execute(Runnable command) {
        // A QueuedTask skips the routing below and goes straight to BaseThreadPool, so it is not
        // wrapped and rerouted again.
        if (command instanceof QueuedTask) {
            super.execute(command);
            return;
        }
        if (runOnCachedPool(command)) {
            return;
        }
        if (isBusy()) {
            ThreadPools.PoolHolder.getCachedPool().execute(new QueuedTask(command));
            return;
        }
        super.execute(command);
    }

    // Hands the task to the cached pool while that pool is idle enough
    private boolean runOnCachedPool(Runnable command) {
        // Returns true only if the task was handed over; the caller then does nothing more with
        // it.
        ThreadPoolExecutor parent = ThreadPools.PoolHolder.getCachedPool();
        BlockingQueue<Runnable> queue = parent.getQueue();
        // A non-empty queue means tasks are already waiting there, so a new task is not placed
        // ahead of them.
        if (queue.size() != 0) {
            return false;
        }
        int active = parent.getActiveCount();
        // Example with core size 4: an active count of 0, 1 or 2 hands the task over, and 3 or
        // more keeps it here.
        if (active < parent.getCorePoolSize() - 1) {
            parent.execute(new QueuedTask(command));
            return true;
        }
        return false;
    }
}
