package com.qq.e.comm.plugin.bidding.chain;

import android.os.Handler;
import android.os.HandlerThread;

/** The chains' timeouts, run on one background thread and dropped by their token. */
final class ScheduledHandler {
    private static final Handler HANDLER;

    static {
        HandlerThread thread = new HandlerThread("gdt_bidding_timer");
        thread.start();
        HANDLER = new Handler(thread.getLooper());
    }

    private ScheduledHandler() {
    }

    static void postAtTime(Runnable task, Object token, long uptimeMillis) {
        HANDLER.postAtTime(task, token, uptimeMillis);
    }

    static void removeCallbacksAndMessages(Object token) {
        HANDLER.removeCallbacksAndMessages(token);
    }
}
