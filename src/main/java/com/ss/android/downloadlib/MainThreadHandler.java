package com.ss.android.downloadlib;

import android.os.Handler;

public class MainThreadHandler {
    private Handler handler;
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
