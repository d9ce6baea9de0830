package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }
    public Object post(SafeRunnable arg0) {
        return null;
    }
    public Object post(Runnable arg0) {
        return null;
    }
}
