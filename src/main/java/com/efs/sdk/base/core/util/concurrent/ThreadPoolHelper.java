package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/**
 * The SDK's handler thread, shared by the log sending and the flow limits.
 */
public final class ThreadPoolHelper {
    public static final HandlerThread handlerThread;

    static {
        handlerThread = new HandlerThread("efs-base");
        handlerThread.start();
    }

    private ThreadPoolHelper() {
    }
}
