package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

/** The one handler on the main looper that the SDK posts its main-thread work to. */
public final class MainThreadPoster {
    private static volatile Handler handler;

    private MainThreadPoster() {
    }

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
