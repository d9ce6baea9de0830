/*
 * Lazily creates up to three worker HandlerThreads plus a main-looper Handler, picked by an
 * integer type, and posts caller tasks onto them. Each posted task is wrapped in a TaskRunnable
 * with id 10 and recorded in pendingTasks against the caller's Runnable. This lets cancel and
 * isPending find the wrapper that actually sits in the queue. When the wrapper runs, TaskRunnable
 * calls back into dispatchPosted, which drops the record before running the caller's task.
 */
package com.uc.crashsdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.common.decrypt_string;

import java.util.HashMap;

/**
 * Handler 调度器。
 */
public class HandlerDispatcher {
    /**
     * Written only inside the class-locked init methods; being volatile lets getHandler test it
     * without taking the lock.
     */
    private static volatile HandlerThread defaultThread;
    private static Handler defaultHandler;
    private static volatile HandlerThread ioThread;
    private static Handler ioHandler;
    private static volatile HandlerThread backgroundThread;
    private static Handler backgroundHandler;
    private static Handler mainHandler;
    /**
     * 获取指定类别的 Handler。
     * @param type 类别
     * @return Handler
     */
    public static Handler getHandler(int type) {
        Handler handler;
        // Type 0 maps to the default thread, 1 to the IO thread, 2 to the main looper and 3 to the
        // background thread; each is created on first request.
        switch (type) {
            case 0: {
                if (defaultThread == null) {
                    initDefaultThread();
                }
                handler = defaultHandler;
                break;
            }
            case 1: {
                if (ioThread == null) {
                    initIoThread();
                }
                handler = ioHandler;
                break;
            }
            // This case tests the handler rather than the thread, but initBackgroundThread
            // rechecks the thread under the lock, so the thread is still created once.
            case 3: {
                if (backgroundHandler == null) {
                    initBackgroundThread();
                }
                handler = backgroundHandler;
                break;
            }
            case 2: {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
                break;
            }
            default: {
                // Any type outside 0 to 3 throws with the offending type appended, so callers
                // never receive a null handler from this method.
                throw new RuntimeException(
                        decrypt_string.decrypt(new int[] {9997, 120, 99, 102, 99, 98, 122, 99, 45, 121, 101, 127, 104, 108, 105, 45, 121, 116, 125, 104, 55, 45})
                                + type
                );
            }
        }
        return handler;
    }

    /**
     * 把任务发送到 Handler 中执行。
     * @param type Handler 类别
     * @param task 任务
     * @return 是否发送
     */
    public static boolean post(int type, Runnable task) {
        // A zero delay makes this an immediate post that goes through the same bookkeeping.
        return postDelayed(type, task, 0);
    }

    /**
     * 把任务发送到 Handler 中执行。
     * @param type Handler 类别
     * @param task 任务
     * @param delay 延时，单位毫秒
     * @return 是否发送
     */
    public static boolean postDelayed(int type, Runnable task, long delay) {
        if (task == null) {
            return false;
        }
        Handler handler = getHandler(type);
        if (handler == null) {
            return false;
        }
        // The queue holds this wrapper, not the caller's task; id 10 routes its run back to
        // dispatchPosted.
        TaskRunnable timer = new TaskRunnable(10, new Object[]{task});
        synchronized (pendingTasks) {
            // Keyed by the caller's task, so posting the same task twice replaces the record, and
            // cancel then removes only the latest wrapper while the earlier one still runs.
            pendingTasks.put(task, new Object[]{timer, type});
        }
        // The record is stored before posting, so even a zero-delay run finds and removes it in
        // dispatchPosted rather than finishing before the record exists.
        return handler.postDelayed(timer, delay);
    }

    /**
     * 取消将执行的任务。
     * @param task 任务
     */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        Object[] params;
        synchronized (pendingTasks) {
            params = pendingTasks.get(task);
        }
        if (params == null) {
            return;
        }

        // The stored type reads the handler field directly and creates no threads; if that handler
        // was never created, the removal is skipped but the record is still dropped.
        int type = (int) params[1];
        Handler handler = null;
        switch (type) {
            case 0: {
                handler = defaultHandler;
                break;
            }
            case 1: {
                handler = ioHandler;
                break;
            }
            case 2: {
                handler = mainHandler;
                break;
            }
            case 3: {
                handler = backgroundHandler;
                break;
            }
        }
        if (handler != null) {
            // Removal targets the wrapper stored at post time, since that is what the queue holds.
            handler.removeCallbacks((Runnable) params[0]);
        }
        synchronized (pendingTasks) {
            // Rechecked under the lock because the task may have started in dispatchPosted and
            // removed the entry since the first lookup.
            if (pendingTasks.get(task) != null) {
                pendingTasks.remove(task);
            }
        }
    }

    /**
     * 是否将执行的任务。
     * @param task 任务
     * @return 任务是否将要执行
     */
    public static boolean isPending(Runnable task) {
        if (task == null) {
            return false;
        }
        Object[] params;
        synchronized (pendingTasks) {
            params = pendingTasks.get(task);
        }
        if (params == null) {
            return false;
        }
        return true;
    }

    /**
     * 处理延时任务。
     * @param taskType 任务类别
     * @param params 参数
     */
    static void dispatchPosted(int taskType, Object[] params) {
        switch (taskType) {
            case 10: {
                assert params != null;
                Runnable task = (Runnable) params[0];
                synchronized (pendingTasks) {
                    // The record is removed before running, so isPending returns false while the
                    // task executes and cancel finds nothing to remove.
                    if (pendingTasks.get(task) != null) {
                        pendingTasks.remove(task);
                    }
                }
                task.run();
                break;
            }

            default: {
                assert false;
                break;
            }
        }
    }

    /**
     * Double-checked creation under the class lock; the thread is started before getLooper, which
     * waits until that thread has prepared its looper.
     */
    private static void initDefaultThread() {
        synchronized (HandlerDispatcher.class) {
            if (defaultThread == null) {
                // Runs at background priority, unlike the IO and background threads, which use the
                // default priority.
                defaultThread = new HandlerThread(decrypt_string.decrypt(new int[] {35330, 65, 112, 99, 113, 106, 81, 70, 73, 64, 105, 101, 102, 74, 99, 108, 102, 110, 103, 112}), Process.THREAD_PRIORITY_BACKGROUND);
                defaultThread.start();
                defaultHandler = new Handler(defaultThread.getLooper());
            }
        }
    }

    private static void initIoThread() {
        synchronized (HandlerDispatcher.class) {
            if (ioThread == null) {
                ioThread = new HandlerThread(decrypt_string.decrypt(new int[] {24252, 255, 206, 221, 207, 212, 239, 248, 247, 242, 211, 206, 209, 221, 208, 244, 221, 210, 216, 208, 217, 206}), Process.THREAD_PRIORITY_DEFAULT);
                ioThread.start();
                ioHandler = new Handler(ioThread.getLooper());
            }
        }
    }
    private static void initBackgroundThread() {
        synchronized (HandlerDispatcher.class) {
            if (backgroundThread == null) {
                backgroundThread = new HandlerThread(decrypt_string.decrypt(new int[] {56988, 223, 238, 253, 239, 244, 207, 216, 215, 221, 242, 238, 212, 253, 242, 248, 240, 249, 238}), Process.THREAD_PRIORITY_DEFAULT);
                backgroundThread.start();
                backgroundHandler = new Handler(backgroundThread.getLooper());
            }
        }
    }
    /**
     * Maps each caller task to {wrapper TaskRunnable, Integer type}; every access synchronizes on
     * the map itself.
     */
    private static final HashMap<Object, Object[]> pendingTasks;

    static {
        pendingTasks = new HashMap<>();
    }
}
