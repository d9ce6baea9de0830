package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.executor.task.PoolTask;

/** A task handed over to the cached pool's queue; marked queued so the pools can tell it apart. */
public class QueuedTask extends PoolTask {
    public QueuedTask(Runnable runnable) {
        super(runnable);
        setQueued(true);
    }
}
