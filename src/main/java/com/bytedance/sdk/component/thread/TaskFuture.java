package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A task whose result is waited for, with the priority and kind the SDK's executor runs it under. */
public class TaskFuture<V> extends FutureTask<V> {
    private final int priority;
    private final int type;

    public TaskFuture(Callable<V> callable, int priority, int type) {
        super(callable);
        this.priority = priority;
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }
}
