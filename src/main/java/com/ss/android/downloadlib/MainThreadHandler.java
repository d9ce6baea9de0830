package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static volatile MainThreadHandler sInstance;

    public static MainThreadHandler getInstance() {
        if (sInstance == null) {
            synchronized (MainThreadHandler.class) {
                if (sInstance == null) {
                    sInstance = new MainThreadHandler();
                }
            }
        }
        return sInstance;
    }

    public Handler getHandler() {
        return handler;
    }
}
