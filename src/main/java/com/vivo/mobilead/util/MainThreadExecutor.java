package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * Runs a task on the main thread (loaders hand their results to the app's callbacks with it).
 */
public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(SafeRunnable safeRunnable) {
        post((Runnable) safeRunnable);
    }

    public void post(Runnable runnable) {
        TaskExecutor.post(runnable);
    }
}
