package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.executor.ThreadPools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared executor. Plain work runs on the scaling default pool, I/O work on the cached
 * I/O pool and delayed work on the scheduled pool (see ThreadPools.PoolHolder).
 */
public class TaskExecutor {
    /** Upper bound for the default pool's core size while it scales up under a backlog. */
    public static int maxCoreSize = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);

    private static volatile boolean scalingEnabled = true;
    private static final Map<TaskCallback, Future<?>> registered = new ConcurrentHashMap<>();

    public static boolean isScalingEnabled() {
        return scalingEnabled;
    }

    /** Turns core-size scaling on or off (it is switched off after an out-of-memory error). */
    public static void updateState(boolean enabled) {
        scalingEnabled = enabled;
    }

    public static ScheduledExecutorService getInstance() {
        return ThreadPools.PoolHolder.getScheduledPool();
    }

    public static ExecutorService getExecutor() {
        return ThreadPools.PoolHolder.getDefaultPool();
    }

    public static ExecutorService getExecutorService() {
        return ThreadPools.PoolHolder.getDefaultPool();
    }

    public static ExecutorService getDefault() {
        return ThreadPools.PoolHolder.getDefaultPool();
    }

    public static void execute(NamedRunnable runnable) {
        if (runnable != null) {
            ThreadPools.PoolHolder.getDefaultPool().execute(runnable);
        }
    }

    public static void execute(NamedRunnable runnable, int priority) {
        if (runnable != null) {
            runnable.setPriority(priority);
            execute(runnable);
        }
    }

    public static void executeIo(NamedRunnable runnable, int priority) {
        if (runnable != null) {
            runnable.setPriority(priority);
            executeIo(runnable);
        }
    }

    public static void executeIo(NamedRunnable runnable) {
        if (runnable != null) {
            ThreadPools.PoolHolder.getIoPool().execute(runnable);
        }
    }

    public static Future<?> submit(Runnable runnable) {
        return ThreadPools.PoolHolder.getDefaultPool().submit(runnable);
    }

    public static void schedule(NamedRunnable runnable, int priority) {
        execute(runnable, priority);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return ThreadPools.PoolHolder.getScheduledPool().schedule(runnable, delay, unit);
    }

    /** Runs the callback once on the default pool; unregister cancels it if it has not run yet. */
    public static void register(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        registered.put(callback, submit(new Runnable() {
            @Override
            public void run() {
                registered.remove(callback);
                callback.run();
            }
        }));
    }

    public static void unregister(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        Future<?> future = registered.remove(callback);
        if (future != null) {
            future.cancel(false);
        }
    }
}
