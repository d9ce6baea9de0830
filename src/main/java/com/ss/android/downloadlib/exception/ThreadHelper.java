package com.ss.android.downloadlib.exception;

import android.os.Handler;
import android.os.HandlerThread;

/** The download SDK's own worker thread: posted work runs there in order, off the caller's thread. */
public class ThreadHelper {
    private static volatile Handler handler;

    private static Handler handler() {
        if (handler == null) {
            synchronized (ThreadHelper.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("DownloadSdk");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            handler().post(runnable);
        }
    }
}
