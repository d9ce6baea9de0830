package com.bytedance.sdk.component.executor.task;

import android.os.AsyncTask;

/** An AsyncTask that always runs on the parallel executor, whatever the Android version. */
public abstract class AsyncTaskCompat<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTaskCompat<P, G, R> task, P... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
