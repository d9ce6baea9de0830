package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Creates and holds the shared pools behind TaskExecutor. */
public class ThreadPools {

    public static ScheduledExecutorService newScheduledThreadPool(int coreSize, ThreadFactory factory) {
        return new ScheduledThreadPoolExecutor(coreSize, factory);
    }

    public static class PoolHolder {
        private static final int CPU = Math.max(1, Runtime.getRuntime().availableProcessors());
        private static volatile int coreSize = Math.max(2, Math.min(CPU, 4));
        private static volatile boolean poolDisabled;
        private static volatile boolean resetOnOom = true;
        private static volatile ExceptionCallback exceptionCallback;

        private static volatile ThreadPoolExecutor cachedPool;
        private static volatile ExecutorService fallbackPool;
        private static volatile BaseThreadPool defaultPool;
        private static volatile BaseThreadPool ioPool;
        private static volatile ScheduledExecutorService scheduledPool;

        public static int getCoreSize() {
            return coreSize;
        }

        /** Takes the config's core size while the default pool is not made yet, then makes it. */
        public static void prepare(com.bytedance.sdk.openadsdk.core.executor.ThreadConfig config) {
            if (defaultPool == null && config != null && config.coreSize > 0) {
                coreSize = config.coreSize;
            }
            getDefaultPool();
        }

        public static boolean isPoolDisabled() {
            return poolDisabled;
        }

        public static boolean shouldResetOnOom() {
            return resetOnOom;
        }

        public static ExceptionCallback getExceptionCallback() {
            return exceptionCallback;
        }

        /** The pool that busy cached-pool work is queued on (unbounded queue). */
        public static ThreadPoolExecutor getCachedPool() {
            if (cachedPool == null) {
                synchronized (PoolHolder.class) {
                    if (cachedPool == null) {
                        ThreadPoolExecutor pool = new ThreadPoolExecutor(coreSize, coreSize, 30L, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(5, "tt-queued"));
                        pool.allowCoreThreadTimeOut(true);
                        cachedPool = pool;
                    }
                }
            }
            return cachedPool;
        }

        /** Runs work while pooling is disabled or a pool has rejected it. */
        public static ExecutorService getFallbackPool() {
            if (fallbackPool == null) {
                synchronized (PoolHolder.class) {
                    if (fallbackPool == null) {
                        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(5, "tt-fallback"));
                        pool.allowCoreThreadTimeOut(true);
                        fallbackPool = pool;
                    }
                }
            }
            return fallbackPool;
        }

        public static BaseThreadPool getDefaultPool() {
            if (defaultPool == null) {
                synchronized (PoolHolder.class) {
                    if (defaultPool == null) {
                        ScalingThreadPool pool = new ScalingThreadPool(coreSize, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(5, "tt-default"));
                        pool.allowCoreThreadTimeOut(true);
                        defaultPool = pool;
                    }
                }
            }
            return defaultPool;
        }

        public static BaseThreadPool getIoPool() {
            if (ioPool == null) {
                synchronized (PoolHolder.class) {
                    if (ioPool == null) {
                        ioPool = new CachedThreadPool(2, Math.max(4, CPU * 2), 20L, TimeUnit.SECONDS,
                                new NamedThreadFactory(5, "tt-io"));
                    }
                }
            }
            return ioPool;
        }

        public static ScheduledExecutorService getScheduledPool() {
            if (scheduledPool == null) {
                synchronized (PoolHolder.class) {
                    if (scheduledPool == null) {
                        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(Math.max(4, coreSize * 2),
                                new NamedThreadFactory(5, "tt-scheduled"));
                        pool.setKeepAliveTime(30L, TimeUnit.SECONDS);
                        pool.allowCoreThreadTimeOut(true);
                        scheduledPool = pool;
                    }
                }
            }
            return scheduledPool;
        }
    }
}
