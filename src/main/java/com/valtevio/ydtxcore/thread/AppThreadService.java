/*
 * Gives the app one shared entry point for threading: a singleton forwards every call to a
 * ThreadService proxy, which starts as a private implementation and can be swapped with setProxy.
 * The default implementation lazily builds one shared disk pool and one shared network pool under
 * a lock on AppThreadService.class. It makes fresh scheduled, handler and fixed-size pools on
 * demand. unInit force-stops the shared pools, so the next request builds new ones.
 */
package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// delegates all calls to a replaceable proxy service
class AppThreadService implements ThreadService {
    private ThreadService proxy;

    private static final AppThreadService service = new AppThreadService();

    public static AppThreadService getService() {
        return service;
    }

    private AppThreadService() {
        proxy = new RealThreadService();
    }

    /**
     * Redirects all later calls; pools made by the earlier proxy are not shut down here.
     */
    public void setProxy(ThreadService proxyThread) {
        proxy = proxyThread;
    }

    @Override
    public boolean isMainThread() {
        return proxy.isMainThread();
    }

    @Override
    public void unInit() {
        proxy.unInit();
    }

    @Override
    public Handler mainThread() {
        return proxy.mainThread();
    }

    @Override
    public ExecutorService workThreads() {
        return proxy.workThreads();
    }

    @Override
    public ExecutorService netThreads() {
        return proxy.netThreads();
    }

    @Override
    public ScheduledExecutorService newScheduleThread(int corePoolSize, String threadName) {
        return proxy.newScheduleThread(corePoolSize, threadName);
    }

    @Override
    public HandlerThread newHandlerThread(String threadName) {
        return proxy.newHandlerThread(threadName);
    }

    @Override
    public ExecutorService newCoreThread(int coreSize, String threadName) {
        return proxy.newCoreThread(coreSize, threadName);
    }

    // real impl
    private static class RealThreadService implements ThreadService {
        private AppMainThread mainThread = null;
        private AppThreadPoolExecutors netWorkThread = null;
        private AppThreadPoolExecutors diskWorkThread = null;

        @Override
        public boolean isMainThread() {
            return AppMainThread.isMainThread();
        }

        @Override
        public Handler mainThread() {
            // Created on the first call and returned from then on.
            if (mainThread == null) {
                synchronized (AppThreadService.class) {
                    mainThread = new AppMainThread();
                }
            }
            return mainThread;
        }

        @Override
        public ExecutorService workThreads() {
            // This lock is shared with netThreads and unInit, so a pool is not built twice or
            // handed out while it is being torn down.
            synchronized (AppThreadService.class) {
                if (diskWorkThread == null) {
                    diskWorkThread = AppThreadPoolExecutors.createAppDiskThread();
                }
                return diskWorkThread;
            }
        }

        @Override
        public ExecutorService netThreads() {
            synchronized (AppThreadService.class) {
                if (netWorkThread == null) {
                    netWorkThread = AppThreadPoolExecutors.createAppNetThread();
                }
                return netWorkThread;
            }
        }

        @Override
        public ScheduledExecutorService newScheduleThread(int corePoolSize, String threadName) {
            // Adds fixed leading text to the caller's name; ThreadFactoryImpl then wraps it with
            // its own prefix, separators and counter.
            String tName = new StringBuffer().append(decrypt_string.decrypt(new int[]{0xa100, 0x4d, 0x43})).append(threadName).toString();
            return Executors.newScheduledThreadPool(corePoolSize, new AppThreadPoolExecutors.ThreadFactoryImpl(tName));
        }

        @Override
        public HandlerThread newHandlerThread(String threadName) {
            // The thread is returned unstarted, and callers must start it before asking for its
            // Looper.
            return new HandlerThread(new StringBuffer().append(decrypt_string.decrypt(new int[]{0x1866, 0x2b, 0x25})).append(threadName).toString());
        }

        @Override
        public ExecutorService newCoreThread(int coreSize, String threadName) {
            // Fixed pool of coreSize threads with a 128-slot queue and quitting allowed, so a
            // normal shutdown works.
            AppThreadPoolExecutors coreThread = new AppThreadPoolExecutors(coreSize, coreSize, 1L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(AppThreadPoolExecutors.maxTaskSize), threadName);

            // DiscardPolicy silently drops a task when all threads are busy and 128 tasks are
            // waiting.
            coreThread.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
            // Idle threads, core ones included, exit after one second.
            coreThread.allowCoreThreadTimeOut(true);
            return coreThread;
        }

        @Override
        public void unInit() {
            synchronized (AppThreadService.class) {
                try {
                    if (netWorkThread != null) {
                        // forceShutdown is needed because the shared pools forbid a plain
                        // shutdown; queued tasks still finish.
                        netWorkThread.forceShutdown();
                    }
                    // Cleared so the next netThreads call builds a fresh pool.
                    netWorkThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A separate try block, so a failure on the network pool still lets the disk pool
                // stop.
                try {
                    if (diskWorkThread != null) {
                        diskWorkThread.forceShutdown();
                    }
                    diskWorkThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
