/*
 * Keeps one lazily created manager that runs submitted Runnables on background threads. execute()
 * always asks getExecutor for the CPU-intensive choice, so while the executor field is null every
 * task goes to the single-thread pool and runs one at a time in submission order. Pools are built
 * on first use. Their threads come from NamedThreadFactory, which names them with a counter and
 * makes them non-daemon at maximum priority.
 */
package com.bytedance.sdk.openadsdk.executor;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolManager {

    /**
     * volatile ensures that a thread which sees a non-null value outside the lock also sees the
     * fully constructed object.
     */
    private static volatile ThreadPoolManager INSTANCE            = null;

    private volatile ThreadPoolExecutor          singleThreadPool    = null;
    private volatile ThreadPoolExecutor          multiThreadPool     = null;
    private volatile ExecutorService             executor = null;

    /**
     * 单例模式
     */
    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ThreadPoolManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThreadPoolManager();
                }
            }
        }
        return INSTANCE;
    }

    /****************************** 往线程池添加任务的方法 ********************************/

    /**
     * 往线程池添加任务
     * @param r Runnable
     */
    public void execute(Runnable r) {
        try {
            // A null task is dropped without notice.
            if (r == null) {
                return;
            }
            // 在线程池中执行任务
            getExecutor(true).execute(r);
        } catch (final Throwable e) {
            // Any failure while building the pool or submitting the task, such as a rejection, is
            // printed and not passed to the caller, so that task does not run.
            e.printStackTrace();
        }
    }

    /**
     * 创建不同类型的线程池
     * @param isCpuIntensive true 使用单线程池，false 使用多线程池
     * @return ExecutorService
     */
    private ExecutorService getExecutor(boolean isCpuIntensive) {
        // A preset executor takes precedence over both lazy pools; otherwise the flag picks the
        // pool.
        if (executor == null) {
            return isCpuIntensive ? getSingleThreadExecutor() : getMultiThreadExecutor();
        }
        return executor;
    }


    /**
     * synchronized so that concurrent first calls create only one single-thread pool.
     */
    private synchronized ExecutorService getSingleThreadExecutor() {
        if (singleThreadPool == null) {
            // One core and one maximum thread with an unbounded queue, so tasks queue without
            // limit and run strictly one after another.
            singleThreadPool = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(
                    decrypt_string.decrypt(new int[]{1555, 122, 125, 122, 103})));
        }
        return singleThreadPool;
    }


    private ExecutorService getMultiThreadExecutor() {
        if (multiThreadPool == null) {
            // Two core threads, up to five, with an unbounded LinkedBlockingQueue and zero
            // keep-alive.
            multiThreadPool = new ThreadPoolExecutor(2, 5,
                    0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
        }
        return multiThreadPool;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is read with getAndIncrement, so each factory numbers its threads 1, 2,
         * 3 in creation order.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            // The no-argument form uses the same text as both the thread-group name and the
            // thread-name prefix.
            this.group = new ThreadGroup(this.namePrefix = decrypt_string.decrypt(new int[]{31011, 64, 80, 73, 124, 66, 83, 74}));
        }

        NamedThreadFactory(String prefix) {
            this.group = new ThreadGroup(decrypt_string.decrypt(new int[]{50704, 115, 99, 122, 79, 113, 96, 121}));
            // The given prefix is appended to a fixed leading text, and the group name stays fixed
            // whatever prefix is passed.
            this.namePrefix = decrypt_string.decrypt(new int[]{7294, 29, 13, 20, 33, 31, 14, 23, 33}) + prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            String threadName = namePrefix + decrypt_string.decrypt(new int[]{17574, 249}) + threadNumber.getAndIncrement();
            // A stack size of 0 lets the JVM choose its default.
            Thread ret = new Thread(group, r, threadName, 0);

            // New threads inherit daemon status from their creator, so it is cleared explicitly;
            // non-daemon pool threads keep the JVM running.
            if (ret.isDaemon())
                ret.setDaemon(false);

            // setPriority asks for MAX_PRIORITY, and the thread group's own maximum still bounds
            // the result.
            if (ret.getPriority() != Thread.MAX_PRIORITY)
                ret.setPriority(Thread.MAX_PRIORITY);

            return ret;
        }
    }
}
