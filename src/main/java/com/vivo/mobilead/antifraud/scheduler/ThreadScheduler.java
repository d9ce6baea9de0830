/*
 * Runs five background threads, one per type in 1, 2, 4, 6 and 7, and binds type 3 to the main
 * looper, so callers post work by type number rather than by thread. The constructor records each
 * looper's thread id against its type and keeps a handler per type; posting looks up the handler
 * by type, and getCurrentType maps the calling thread back to its type. quitAll stops the
 * background loopers and drops the singleton, so the next getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.scheduler;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ThreadScheduler {

    private static String tag = "sm";

    private static int TYPE_2 = 2;
    private static int TYPE_3 = 3;//主线程
    private static int TYPE_1 = 1;
    private static int TYPE_4 = 4;
    private static int TYPE_7 = 7;
    private static int TYPE_6 = 6;

    /**
     * Only these types get their own HandlerThread; type 3 is added separately on the main looper.
     */
    private static int[] threadTypes = {TYPE_1, TYPE_2, TYPE_4, TYPE_6, TYPE_7};

    private static ThreadScheduler instance = null;

    /**
     * Reverse map from looper thread id to type, used by getCurrentType and to pick out the main
     * thread in quitAll.
     */
    private Map<Long, Integer> typeByThreadId;

    private SparseArray<Handler> handlers;

    private ThreadScheduler() {
        typeByThreadId = new HashMap<>();
        handlers = new SparseArray<>();
        //初始化子线程
        for (int type : threadTypes) {
            // Each thread's name ends with its type number.
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{40295, 20, 10, 74, 19, 15, 21, 2, 6, 3, 74}) + type);
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            typeByThreadId.put(thread.getLooper().getThread().getId(), type);
            handlers.put(type, handler);
        }
        //初始化主线程
        Handler handler = new Handler(Looper.getMainLooper());
        typeByThreadId.put(handler.getLooper().getThread().getId(), TYPE_3);
        handlers.put(TYPE_3, handler);
    }

    private int getThreadType(long threadId) {
        // Only registered threads have an entry; any other thread gets -1, which matches no type.
        Integer type = typeByThreadId.get(threadId);
        return type != null ? type : -1;
    }

    /**
     * The main looper is skipped because quitting it would stop the app's UI thread.
     */
    public static synchronized void quitAll() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> temp : instance.typeByThreadId.entrySet()) {
                if (temp.getKey() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(temp.getValue());
                    // Pending tasks are removed before quitting; on API 18 and up quitSafely still
                    // runs messages already due, while quit discards all of them.
                    handler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }
            // Clearing the maps and nulling the instance means stale handlers to dead loopers are
            // never handed out again.
            instance.typeByThreadId.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    /**
     * The class lock ensures only one instance, and so one set of threads, is created.
     */
    public static ThreadScheduler getInstance() {
        synchronized (ThreadScheduler.class) {
            if (instance == null) {
                synchronized (ThreadScheduler.class) {
                    if (instance == null) {
                        instance = new ThreadScheduler();
                    }
                }
            }
            return instance;
        }
    }

    public final int getCurrentType() {
        return getThreadType(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return handlers.get(type);
    }

    public final void post(Runnable target, int type) {
        postTask(target, type, false, 0, false);
    }

    public final void postDelayed(Runnable target, int type, long delay, boolean isDeduplicate) {
        postTask(target, type, false, delay, isDeduplicate);
    }

    /**
     * An unregistered type, such as 5, has no handler, so the task is silently dropped. With
     * postHead true the delay is ignored and the task jumps ahead of queued ones. Deduplication
     * removes only earlier posts of this same Runnable object.
     */
    public final void postTask(Runnable target, int type, boolean postHead, long delay, boolean isDeduplicate) {
        Handler handler = getHandler(type);
        if (handler == null) {
            return;
        }
        if (isDeduplicate) {
            handler.removeCallbacks(target);
        }
        if (postHead) {
            handler.postAtFrontOfQueue(target);
        } else {
            handler.postDelayed(target, delay);
        }
    }
}
