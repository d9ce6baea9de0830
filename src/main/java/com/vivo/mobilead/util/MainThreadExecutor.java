package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Runs a task on the main thread (loaders hand their results to the app's callbacks with it).
 */
public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(SafeRunnable arg0) {
        post((Runnable) arg0);
    }

    public void post(Runnable arg0) {
        if (arg0 != null) {
            handler.post(arg0);
        }
    }
}
