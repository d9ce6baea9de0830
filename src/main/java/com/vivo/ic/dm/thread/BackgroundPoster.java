/*
 * Funnels work onto one looper thread that is created and started when the class is first loaded
 * and lives for the rest of the process. All posts share the same handler, so tasks run one at a
 * time in queue order.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.common.decrypt_string;

public class BackgroundPoster {
    private static HandlerThread thread;
    private static Handler handler;

    static {
        thread = new BackgroundHandlerThread(decrypt_string.decrypt(new int[]{43165, 249, 242, 234, 243, 241, 242, 252, 249, 194, 234, 242, 239, 246, 248, 239, 194, 233, 245, 239, 248, 252, 249}));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postReplacing(int what, Runnable runnable) {
        // Dropping queued messages with the same what keeps at most one pending task per what; a
        // task that is already running is not affected.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delayMs, int priority) {
        // The priority is set on the shared thread on each call and stays in force for later
        // tasks. When called from the poster thread itself, the runnable runs inline and delayMs
        // is not applied.
        thread.setPriority(priority);
        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMs);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }


    /**
     * Callback receiving a result.
     */
    public interface ResultCallback {
        /**
         * Called with the result of an operation.
         *
         * @param result the result of an operation.
         */
        void onResult(Object result);
    }

}
