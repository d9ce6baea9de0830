package com.qq.e.comm.plugin.crash;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for crash work that must run there. */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
