package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

/** The handler that runs the SDK's work on the main thread. */
public final class MainThreadExecutor {
    private static volatile Handler handler;

    private MainThreadExecutor() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThreadExecutor.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
