package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;

/** A task whose result is waited for, with the priority and kind the SDK's executor runs it under. */
public class TaskFuture<V> extends PriorityFutureTask<V> {
    public TaskFuture(Callable<V> callable, int priority, int type) {
        super(callable, priority, type);
    }
}
