package com.bytedance.sdk.component.executor.task;

import com.bytedance.sdk.component.thread.NamedRunnable;

/**
 * Wraps a task run by the pools. While it runs, the worker thread carries the task's name
 * (for NamedRunnable tasks) and gets its old name back afterwards.
 */
public class PoolTask implements Runnable {
    private final Runnable runnable;
    private volatile boolean queued;
    private volatile boolean counted = true;

    public PoolTask(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    public void setCounted(boolean counted) {
        this.counted = counted;
    }

    @Override
    public void run() {
        if (runnable == null) {
            return;
        }
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        if (runnable instanceof NamedRunnable && ((NamedRunnable) runnable).getName() != null) {
            thread.setName(((NamedRunnable) runnable).getName());
        }
        try {
            runnable.run();
        } finally {
            thread.setName(oldName);
        }
    }
}
