/*
 * Process-wide singleton offering two ways to run work in the background. Named tasks go to a
 * per-name looper thread that getHandler creates on first use and stores in the map. Its
 * AutoFinishHandler calls removeHandler after 10 s of idleness, and the next post under that name
 * starts a fresh thread. Unnamed work goes to a thread pool through execute.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerManager {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    private static final String TAG = "VThread";
    private static final int CORE_POOL_SIZE = 4;
    private static HandlerManager instance;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;           // 最大线程池
    private static final int KEEP_ALIVE_SECONDS = 10;                  // 保持活跃秒
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Pool threads are named with a counter starting at 1, shared by every thread this
            // factory makes.
            return new BackgroundThread(r, decrypt_string.decrypt(new int[]{7100, 216, 211, 203, 210, 208, 211, 221, 216, 227, 200, 221, 207, 215, 156, 159}) + threadNumber.getAndIncrement());
        }
    };
    private final ConcurrentHashMap<String, AutoFinishHandler> handlers = new ConcurrentHashMap<>();  //线程map
    private final ExecutorService executor;

    private HandlerManager() {
        // A SynchronousQueue buffers nothing, so each task is handed to an idle thread or, if none
        // is free, to a newly created one, with no practical upper bound.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), THREAD_FACTORY);

        // Core threads also expire after 10 s idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private Handler getHandler(String hName) { // 注册Handler
        // Creation and removal lock the same monitor, so a lookup cannot interleave with
        // removeHandler.
        synchronized (this) {
            AutoFinishHandler handler = handlers.get(hName);
            if (handler == null) {
                VLog.d(decrypt_string.decrypt(new int[]{28501, 3, 1, 61, 39, 48, 52, 49}), decrypt_string.decrypt(new int[]{62132, 215, 198, 209, 213, 192, 209, 148, 220, 213, 218, 208, 216, 209, 198, 148, 219, 210, 148}) + hName);
                BackgroundHandlerThread thread = new BackgroundHandlerThread(hName);
                // The thread must be started before getLooper, which waits for the looper to be
                // prepared.
                thread.start();
                handler = new AutoFinishHandler(hName, thread.getLooper());
                handlers.put(hName, handler);
            }
            return handler;
        }
    }

    void removeHandler(String hName) {
        synchronized (this) {
            VLog.d(decrypt_string.decrypt(new int[]{37830, 144, 146, 174, 180, 163, 167, 162}), decrypt_string.decrypt(new int[]{27878, 135, 147, 146, 137, 198, 148, 131, 139, 137, 144, 131, 198, 142, 135, 136, 130, 138, 131, 148, 198, 146, 159, 150, 131, 198}) + hName);
            Handler handler = handlers.remove(hName);
            // Quitting discards whatever is still queued and lets the thread end; an unknown name
            // does nothing beyond the log.
            if (handler != null && handler.getLooper() != null) {
                handler.getLooper().quit();
            }
        }
    }

    public void post2(Runnable runnable, String hName) {
        getHandler(hName).post(runnable);
    }

    public void postDelayed2(Runnable runnable, String hName, long delay) {
        getHandler(hName).postDelayed(runnable, delay);
    }

    public void postWithWhat(Runnable runnable, String hName, int what) {
        Handler handler = getHandler(hName);
        // Any pending task with the same what under this name is dropped first, so only the newest
        // survives; the delayed variant below does the same before scheduling.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public void postDelayedWithWhat(Runnable runnable, String hName, int what, long delay) {
        Handler handler = getHandler(hName);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Execute the runnable on a background thread from a pool.
     *
     * @param runnable the runnable to execute
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
