/*
 * Builds Android thread pools whose plain shutdown calls can be turned off, plus a thread factory
 * that names each thread with a running counter. Static factories set up a bounded four-thread
 * network pool and a disk pool with no queue. Tasks the disk pool rejects go to a lazily built
 * unbounded pool. computeThreadSize clamps the CPU count to set the disk pool's upper limit.
 */
package com.valtevio.ydtxcore.thread;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppThreadPoolExecutors extends ThreadPoolExecutor {
    public static final String TAG = "AppThreadPoolExecutors";
    /**
     * When true, shutdown and shutdownNow do nothing, and only forceShutdown stops the pool; it is
     * set once in the constructor.
     */
    private boolean forbidQuit;

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, String threadName, boolean _forbidQuit) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactoryImpl(threadName), _forbidQuit);
    }

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, boolean _forbidQuit) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        forbidQuit = _forbidQuit;
    }

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, String threadName) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadName, false);
    }

    @Override
    public void shutdown() {
        if (!forbidQuit) {
            super.shutdown();
        }
    }

    @Override
    public List<Runnable> shutdownNow() {
        if (!forbidQuit) {
            return super.shutdownNow();
        }
        // With quitting forbidden, callers get null rather than a list of pending tasks, and the
        // pool keeps running.
        return null;
    }

    /**
     * shuts down even when quitting is forbidden
     */
    public void forceShutdown() {
        // Uses shutdown rather than shutdownNow, so queued tasks still run before the pool ends.
        super.shutdown();
    }

    public static class ThreadFactoryImpl implements ThreadFactory {
        private final AtomicInteger total = new AtomicInteger();
        public static final String prex = "MC";
        /**
         * Default name part, kept when the constructor receives a null or empty name.
         */
        private String threadName = decrypt_string.decrypt(new int[]{0xc7a7, 0xc3, 0xc2, 0xc1, 0xc6, 0xd2, 0xcb, 0xd3});

        public ThreadFactoryImpl(String _threadName) {
            if (!TextUtils.isEmpty(_threadName)) {
                threadName = _threadName;
            }
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, createThreadName());
            // A new Thread inherits daemon status from its creator, so this forces every pool
            // thread to be non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            thread.setPriority(Thread.MAX_PRIORITY);

            return thread;
        }

        private String createThreadName() {
            // The name is fixed text, a separator, threadName, the same separator, then the
            // counter; a factory's first thread gets suffix 0, the next 1, and so on.
            StringBuffer tname = new StringBuffer().append(decrypt_string.decrypt(new int[]{0xfc28, 0x65, 0x6b}));
            tname.append(decrypt_string.decrypt(new int[]{0x5754, 0xb}));

            tname.append(threadName);
            tname.append(decrypt_string.decrypt(new int[]{0x5754, 0xb}));

            tname.append(total.getAndIncrement());
            return tname.toString();
        }

    }

    public static final int maxTaskSize = 128;

    static public AppThreadPoolExecutors createAppNetThread() {
        // Four fixed threads with a 128-slot queue; once all four are busy and 128 tasks wait, the
        // default ThreadPoolExecutor handler throws RejectedExecutionException.
        AppThreadPoolExecutors networkThread = new AppThreadPoolExecutors(4, 4, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(AppThreadPoolExecutors.maxTaskSize),
                decrypt_string.decrypt(new int[]{0xbff3, 0x9d, 0x96, 0x87, 0xa7, 0x9b, 0x81, 0x96, 0x92, 0x97}), true);

        // Lets even the core threads exit after one idle second, so an unused pool holds no
        // threads.
        networkThread.allowCoreThreadTimeOut(true);
        return networkThread;
    }

    static public AppThreadPoolExecutors createAppDiskThread() {
        // SynchronousQueue stores no tasks, so each submit needs a free or new thread up to the
        // maximum; with 4 CPUs that is 4*2 = 8, and a ninth concurrent task goes to the rejection
        // handler.
        AppThreadPoolExecutors diskThread = new AppThreadPoolExecutors(4,
                AppThreadPoolExecutors.computeThreadSize() * 2, 5L, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(),
                decrypt_string.decrypt(new int[]{0xeb43, 0x27, 0x2a, 0x30, 0x28, 0x17, 0x2b, 0x31, 0x26, 0x22, 0x27}), true);

        diskThread.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            AppThreadPoolExecutors multiWorkThread;

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // The class lock ensures that only one overflow pool is created when several
                // rejections arrive at once.
                synchronized (AppThreadPoolExecutors.class) {
                    if (multiWorkThread == null) {
                        String multiName;
                        try {
                            multiName = decrypt_string.decrypt(new int[]{0xbcb4, 0xc3, 0xdb, 0xc6, 0xdf, 0xe0, 0xdc, 0xc6, 0xd1, 0xd5, 0xd0});
                        } catch (Throwable e) {
                            throw new IllegalMonitorStateException();
                        }
                        // Unbounded queue, so tasks beyond its four threads wait here instead of
                        // being rejected.
                        multiWorkThread = new AppThreadPoolExecutors(4, 4, 1L, TimeUnit.MILLISECONDS,
                                new LinkedBlockingQueue<Runnable>(),
                                multiName);
                        multiWorkThread.allowCoreThreadTimeOut(true);
                    }
                }
                multiWorkThread.execute(r);
            }
        });

        diskThread.allowCoreThreadTimeOut(true);
        return diskThread;
    }

    /**
     * 获取CPU可支持线程数目
     */
    public static int getCPUSupportThreadSize() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Clamps the CPU count to the range 4..8: 2 CPUs give 4, 6 give 6, and 12 give 8.
     */
    public static int computeThreadSize() {
        int threadSize = AppThreadPoolExecutors.getCPUSupportThreadSize(); // 得到CPU可支持线程数

        if (threadSize <= 8) { // 如果支持线程不大于8
            threadSize = Math.max(threadSize, 4); // 至少得到4个线程数
        } else { // 如果支持线程大于8，限定为8
            threadSize = 8;
        }

        // Logs the result at error level on every call.
        Log.e(decrypt_string.decrypt(new int[]{0x45e1, 0xa0, 0x91, 0x91, 0xb5, 0x89, 0x93, 0x84, 0x80, 0x85, 0xb1, 0x8e, 0x8e, 0x8d, 0xa4, 0x99, 0x84, 0x82, 0x94, 0x95, 0x8e, 0x93, 0x92}), decrypt_string.decrypt(new int[]{0xae86, 0xf1, 0xe9, 0xf4, 0xed, 0xd2, 0xee, 0xf4, 0xe3, 0xe7, 0xe2, 0xa6, 0xd5, 0xef, 0xfc, 0xe3, 0xbc}) + threadSize);
        return threadSize;
    }

}
