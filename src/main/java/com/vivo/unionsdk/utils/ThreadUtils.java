package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's two places to run work: the main thread and a shared pool of worker threads.
 */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "unionsdk-" + count.incrementAndGet());
        }
    };
    private static final ExecutorService sWorker = Executors.newCachedThreadPool(sThreadFactory);
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sUiHandler.post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        sUiHandler.postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        sUiHandler.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        sWorker.execute(task);
    }
}
