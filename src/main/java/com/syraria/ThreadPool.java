/*
 * Supplies two lazily created executors that share one thread factory. One is a single-thread
 * executor that runs submitted tasks in order; the other is a scheduled pool for delayed tasks.
 * Both are created on first use with double-checked locking on the class, and the volatile fields
 * publish them to other threads.
 */
package com.syraria;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池容器：提供后台单线程串行任务与统一延迟调度
 * scheduledExecutor：延迟任务调度器；singleExecutor：串行执行任务
 */
public class ThreadPool {
    public static volatile ScheduledThreadPoolExecutor scheduledExecutor;
    public static volatile ExecutorService singleExecutor;
    /**
     * One counter serves both pools, so thread numbers start at 1 and are unique across them.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable runnable) {
            String threadName = decrypt_string.decrypt(new int[]{62090, 203, 240, 242, 167}) + counter.incrementAndGet();
            return new Thread(runnable, threadName);
        }
    };

    /**
     * The runnable is not wrapped, so an exception it throws is held in the discarded
     * ScheduledFuture. A rejected or failed schedule call is swallowed and the task is lost.
     */
    public static void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        try {
            getScheduledExecutor().schedule(runnable, delay, timeUnit);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Tasks run one at a time in submission order. SafeRunnable absorbs task exceptions, so the
     * returned Future completes normally. The method returns null if submission itself fails.
     */
    public static Future<?> submit(Runnable task) {
        try {
            if (singleExecutor == null) {
                synchronized (ThreadPool.class) {
                    if (singleExecutor == null) {
                        singleExecutor = Executors.newSingleThreadExecutor(threadFactory);
                    }
                }
            }
            return singleExecutor.submit(new SafeRunnable(task));
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (ThreadPool.class) {
                if (scheduledExecutor == null) {
                    // The pool size is clamped to 2–4: 1 core gives 2, 3 cores give 3, 8 cores
                    // give 4.
                    int cores = Runtime.getRuntime().availableProcessors();
                    int size = Math.max(2, Math.min(cores, 4)); // 2-4 核心线程
                    scheduledExecutor = new ScheduledThreadPoolExecutor(size, threadFactory);
                    // Core threads may time out, so the pool shrinks to zero threads after 3 idle
                    // seconds and restarts them on demand.
                    scheduledExecutor.setKeepAliveTime(3, TimeUnit.SECONDS);
                    scheduledExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * A null task is a no-op, and any Throwable from the task is caught so the worker thread
     * survives.
     */
    public static class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                if (task != null) {
                    task.run();
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }
}
