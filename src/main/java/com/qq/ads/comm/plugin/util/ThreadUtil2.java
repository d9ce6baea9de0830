package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** The SDK's main-thread work: run now, post, post with a delay. */
public final class ThreadUtil2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil2() {
    }

    /** Runs the task on the main thread (its callers show dialogs, touch views, make timers); null is ignored. */
    public static void execute(Runnable task) {
        runOnUiThread(task);
    }

    /** Queues the task on the main thread. */
    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }

    /** Runs the task on the main thread after the delay. */
    public static void runDelayed(final Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMillis);
    }

    /** Runs the task now when on the main thread, else queues it there. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }

    /** Drops queued main-thread work posted with this token; null drops all of it. */
    public static void cancel(Object token) {
        MAIN.removeCallbacksAndMessages(token);
    }
}
