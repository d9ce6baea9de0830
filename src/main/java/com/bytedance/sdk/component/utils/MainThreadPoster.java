package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

/** The shared Handler of the main thread. */
public class MainThreadPoster {
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThreadPoster.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
