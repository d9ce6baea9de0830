/*
 * Routes every submission through runTask. runTask wraps plain Runnables in PoolTask and hands
 * them to ThreadPoolExecutor's own execute, unless ThreadPools.PoolHolder reports the pool as
 * disabled, in which case the task goes to the fallback pool. An OutOfMemoryError during
 * submission, for example when a worker thread cannot be started, goes to the subclass's
 * onRejected. It may also switch the TaskExecutor state off, and it is passed to the optional
 * exception callback. Subclasses override execute to choose where a task runs, and they call
 * dispatch or super.execute to land here.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.executor.ExceptionCallback;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.executor.reject.DefaultRejectedHandler;
import com.bytedance.sdk.component.executor.task.PoolTask;
import com.common.decrypt_string;
import com.bytedance.sdk.component.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadPool extends ThreadPoolExecutor {

    public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                            BlockingQueue workQueue, ThreadFactory factory) {
        // Without an explicit handler, rejections go to the shared DefaultRejectedHandler
        // instance.
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory, DefaultRejectedHandler.INSTANCE);
    }

    public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                            RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * Goes straight to runTask and skips any routing a subclass adds in execute, so subclasses use
     * it to resubmit tasks they have already placed.
     */
    public void dispatch(Runnable runnable) {
        runTask(runnable);
    }

    private void runTask(Runnable command) {
        try {
            // The disabled switch is read on every call, so flipping it redirects new work at
            // once; tasks already queued here are unaffected.
            if (!ThreadPools.PoolHolder.isPoolDisabled()) {
                // Avoids wrapping a PoolTask a second time, since a task taken back from another
                // pool's queue may already be wrapped.
                if (command instanceof PoolTask) {
                    super.execute(command);
                } else {
                    super.execute(new PoolTask(command));
                }
                return;
            }
            LogUtils.debug(decrypt_string.decrypt(new int[]{45800, 170, 137, 155, 141, 188, 128, 154, 141, 137, 140, 184, 135, 135, 132}), decrypt_string.decrypt(new int[]{32414, 253, 236, 255, 237, 246, 247, 240, 249, 190, 250, 236, 241, 238, 190, 234, 255, 237, 245, 190, 164}) + command);
            // Only the unwrapped command reaches the fallback pool; it is submitted, not executed,
            // so its Future is ignored.
            ThreadPools.PoolHolder.getFallbackPool().submit(command);
        } catch (OutOfMemoryError oom) {
            if (ThreadPools.PoolHolder.shouldResetOnOom()) {
                TaskExecutor.updateState(false);
            }
            // onRejected runs before the callback so the subclass can requeue the command first; a
            // subclass that rethrows the error skips the callback entirely.
            onRejected(command, oom);
            ExceptionCallback callback = ThreadPools.PoolHolder.getExceptionCallback();
            if (callback != null) {
                callback.onOutOfMemory(oom);
            }
        }
    }

    /**
     * Any caller of execute, including subclasses calling super.execute, goes through runTask
     * rather than directly into ThreadPoolExecutor.
     */
    @Override
    public void execute(Runnable command) {
        runTask(command);
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {
        // ThreadPoolExecutor throws IllegalArgumentException for a negative size, and may do so
        // for one above the maximum; that is logged and the old size stays. An OutOfMemoryError
        // from starting new threads goes to onRejected with a null task.
        try {
            super.setCorePoolSize(corePoolSize);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{61263, 13, 46, 60, 42, 27, 39, 61, 42, 46, 43, 31, 32, 32, 35}), e.getMessage());
        } catch (OutOfMemoryError e) {
            onRejected(null, e);
        }
    }

    /**
     * Called with a null runnable when the error came from setCorePoolSize rather than from
     * submitting a task.
     */
    protected abstract void onRejected(Runnable runnable, OutOfMemoryError error);

    /**
     * The base pool never reports itself busy; subclasses supply their own test.
     */
    public boolean isBusy() {
        return false;
    }
}
