package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class MainThreadExecutor {
    public static MainThreadExecutor getInstance() {
        return null;
    }
    public Object post(SafeRunnable arg0) {
        return null;
    }
    public Object post(Runnable arg0) {
        return null;
    }
}
