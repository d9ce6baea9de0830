package com.efs.sdk.base.core.util.concurrent;

/**
 * Runs a Task2 and hands back its result typed as T.
 */
public abstract class AbstractTask<T> {
    protected final Task2 task;

    protected AbstractTask(Task2 task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public T execute() {
        return (T) task.execute();
    }
}
