package com.efs.sdk.base.core.util.concurrent;

/**
 * Runs a Task and hands back its result typed as T.
 */
public abstract class AbstractTask<T> {
    protected final Task task;

    protected AbstractTask(Task task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public T execute() {
        return (T) task.execute();
    }
}
