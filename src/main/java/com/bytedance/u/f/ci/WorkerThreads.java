/*
 * Lazily starts one shared HandlerThread and a Handler on its looper, for callers that post
 * background work. Creation uses double-checked locking on volatile fields, so only one thread is
 * ever started.
 */
package com.bytedance.u.f.ci;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

public class WorkerThreads {
    private static volatile HandlerThread workerThread;
    private static volatile Handler workerHandler;
    private static volatile Handler mainHandler;

    public static HandlerThread getWorkerThread() {
        if (workerThread == null) {
            synchronized (WorkerThreads.class) {
                if (workerThread == null) {
                    String name = decrypt_string.decrypt(
                            new int[] { 34751, 219, 218, 217, 222, 202, 211, 203, 224, 209, 207, 203, 215, 224, 203, 215,
                                    205, 218, 222, 219 });
                    final HandlerThread thread = new HandlerThread(name);
                    // getLooper below blocks until the started thread has prepared its looper.
                    thread.start();

                    final Looper workerLooper = thread.getLooper();
                    // The handler is assigned before workerThread, so any caller that sees a
                    // non-null workerThread also sees the handler.
                    workerHandler = new Handler(workerLooper);
                    workerThread = thread;
                }
            }
        }

        return workerThread;
    }

    public static Handler getWorkerHandler() {
        if (workerHandler == null) {
            // Creates the thread and handler on first use; later calls return the same handler.
            getWorkerThread();
        }

        return workerHandler;
    }
}
