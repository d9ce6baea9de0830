/*
 * Lazily creates and hands out four executors: a download pool, a background pool, a priority pool
 * and a scheduled pool. Each is built once under a lock on DownloadExecutors.class, using a
 * double-checked read of a volatile field. The execute methods ignore null tasks and pick a pool,
 * and the OrRun variants can run the task on the calling thread instead. clearDownloadCache
 * submits a task to the download pool that empties a fixed list of SharedPreferences files and
 * clears the download records held by the download cache, holding the same class lock while it
 * runs.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bytedance.sdk.component.executor.pool.BoundedThreadPool;
import com.bytedance.sdk.component.executor.pool.ScheduledThreadPool;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadDataProxy;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.executor.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class DownloadExecutors {
    /**
     * Holds the single instance, created once by JVM class initialization on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static DownloadExecutors INSTANCE = new DownloadExecutors();
    }

    public static DownloadExecutors getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadExecutors() {
    }

    /**
     * Each pool field is volatile, so a thread that sees a non-null value in the unlocked first
     * check also sees the fully built pool; each field is written only inside its getter's
     * synchronized block.
     */
    private volatile ScheduledExecutorService scheduledPool;
    private volatile ExecutorService priorityPool;
    private volatile ExecutorService downloadPool;
    private volatile ExecutorService backgroundPool;

    /**
     * 以 CachedPool 的形式执行任务
     *
     * @param runnable 任务
     */
    public void execute(Runnable runnable) {
        // With fixedMode false the task always goes to the download pool and never runs inline.
        executeOrRun(runnable, false);
    }

    /**
     * 在新的异步线程执行以Priority为优先级的任务
     *
     * @param runnable 任务
     */
    public void executePriority(Runnable runnable) {
        // There is no inline option here: a non-null task always goes to the priority pool.
        if (runnable == null) {
            return;
        }
        ExecutorService priorityPool = getPriorityPool();
        priorityPool.execute(runnable);

    }

    /**
     * 以 CachedPool 的形式执行任务
     *
     * @param runnable 任务
     */
    public void executeBackground(Runnable runnable) {
        // Always hands the task to the background pool, because fixedMode is false.
        executeBackgroundOrRun(runnable, false);
    }

    /**
     * 以 CachedPool 的形式执行任务
     *
     * @param runnable   任务
     * @param fixedMode 为 true 且不在主线程时直接在当前线程执行
     */
    public void executeOrRun(Runnable runnable, boolean fixedMode) {
        if (runnable == null) {
            return;
        }

        // There are three cases. With fixedMode false, on any thread, the task goes to the pool.
        // With fixedMode true on the main thread it still goes to the pool, so the main thread
        // never runs it. Only fixedMode true off the main thread runs the task inline, and the
        // caller blocks until run returns.
        if (!fixedMode || JsonUtils.isMainThread()) {
            ExecutorService pool = getDownloadPool();
            pool.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 以 CachedPool 的形式执行任务
     *
     * @param runnable   任务
     * @param fixedMode 为 true 且不在主线程时直接在当前线程执行
     */
    public void executeBackgroundOrRun(Runnable runnable, boolean fixedMode) {
        if (runnable == null) {
            return;
        }

        // Same three cases as executeOrRun, but the pool used is the background pool.
        if (!fixedMode || JsonUtils.isMainThread()) {
            ExecutorService pool = getBackgroundPool();
            pool.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 延迟执行
     *
     * @param runnable    任务
     * @param delayMillis 延迟时间
     */
    public void scheduleDelayed(Runnable runnable, long delayMillis) {
        // Any Throwable from getting the pool or from scheduling is printed and swallowed, so the
        // caller gets no signal and the task is not scheduled.
        try {
            getScheduledPool().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 CacheThreadPool
     *
     * @return 线程池
     */
    public ExecutorService getDownloadPool() {
        if (downloadPool == null) {
            synchronized (DownloadExecutors.class) {
                // Second null check inside the lock: if two threads both saw null, only the first
                // creates the pool and the later one finds the field already set.
                if (downloadPool == null) {
                    int keepAliveTime = 30;
                    TimeUnit unit = TimeUnit.SECONDS;
                    BlockingQueue workQueue = new SynchronousQueue();
                    // Thread name is the DownloadSdk class name plus a suffix, which gives this
                    // pool's threads their own name.
                    String threadName = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{2679, 90, 52, 39, 34, 35, 31, 5, 18, 22, 19, 39, 24, 24, 27});
                    ThreadFactory threadFactory = new NamedThreadFactory(threadName);
                    // A SynchronousQueue stores no tasks, so each submitted task is handed
                    // straight to a thread instead of waiting in a queue; the other arguments are
                    // a first size of 0, a maximum of Integer.MAX_VALUE and a 30-second
                    // keep-alive.
                    downloadPool = new BoundedThreadPool(0, Integer.MAX_VALUE, keepAliveTime, unit, workQueue, threadFactory);
                }
            }
        }
        return downloadPool;
    }

    /**
     * 获取 CacheThreadPool
     *
     * @return 线程池
     */
    public ExecutorService getBackgroundPool() {
        if (backgroundPool == null) {
            synchronized (DownloadExecutors.class) {
                if (backgroundPool == null) {
                    int keepAliveTime = 30;
                    TimeUnit unit = TimeUnit.SECONDS;
                    BlockingQueue workQueue = new SynchronousQueue();
                    String threadName = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{7116, 225, 133, 131, 152, 164, 190, 169, 173, 168, 156, 163, 163, 160});
                    ThreadFactory threadFactory = new NamedThreadFactory(threadName);
                    // Same settings as the download pool but a separate executor with its own
                    // thread name, so background work does not share threads with download work.
                    backgroundPool = new BoundedThreadPool(0, Integer.MAX_VALUE, keepAliveTime, unit, workQueue, threadFactory);
                }
            }
        }
        return backgroundPool;
    }

    /**
     * 获取 ScheduledPool
     *
     * @return 线程池
     */
    public ScheduledExecutorService getScheduledPool() {
        if (scheduledPool == null) {
            synchronized (DownloadExecutors.class) {
                if (scheduledPool == null) {
                    String threadName = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{15728, 93, 35, 19, 24, 21, 20, 5, 28, 21, 20, 36, 24, 2, 21, 17, 20, 32, 31, 31, 28});
                    ThreadFactory threadFactory = new NamedThreadFactory(threadName);
                    // Every task passed to scheduleDelayed runs on this pool, which is created
                    // with 0 as its first argument.
                    scheduledPool = new ScheduledThreadPool(0, threadFactory);
                }
            }
        }
        return scheduledPool;
    }

    /**
     * 获取下载的优先级线程池
     *
     * @return 线程池
     */
    public ExecutorService getPriorityPool() {
        if (priorityPool == null) {
            synchronized (DownloadExecutors.class) {
                if (priorityPool == null) {
                    int keepAliveTime = 30;
                    TimeUnit unit = TimeUnit.SECONDS;
                    BlockingQueue workQueue = new SynchronousQueue();
                    String threadName = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{13103, 2, 102, 65, 92, 91, 78, 67, 67, 105, 70, 65, 70, 92, 71, 108, 71, 74, 76, 68, 108, 127, 122, 123, 71, 93, 74, 78, 75, 127, 64, 64, 67});
                    ThreadFactory threadFactory = new NamedThreadFactory(threadName);
                    // Only pool created with 5 rather than 0 as its first argument; the queue,
                    // maximum and keep-alive match the other two pools.
                    priorityPool = new BoundedThreadPool(5, Integer.MAX_VALUE, keepAliveTime, unit, workQueue, threadFactory);
                }
            }
        }
        return priorityPool;
    }

    /**
     * Runs asynchronously on the download pool, so this method returns before anything is cleared.
     */
    public void clearDownloadCache() {
        execute(new Runnable() {
            @Override
            public void run() {
                // The pool getters lock the same class monitor, so lazy pool creation on other
                // threads waits until clearing finishes; pools that already exist keep running.
                synchronized (DownloadExecutors.class) {
                    String prefsName1 = decrypt_string.decrypt(new int[]{55772, 175, 172, 131, 189, 184, 131, 184, 179, 171, 178, 176, 179, 189, 184, 131, 185, 170, 185, 178, 168});
                    String prefsName2 = decrypt_string.decrypt(new int[]{60343, 196, 199, 232, 211, 216, 192, 217, 219, 216, 214, 211, 232, 209, 222, 217, 222, 196, 223, 232, 212, 214, 212, 223, 210});
                    String prefsName3 = decrypt_string.decrypt(new int[]{44371, 32, 35, 12, 55, 54, 63, 50, 42, 12, 60, 35, 54, 33, 50, 39, 58, 60, 61, 12, 58, 61, 53, 60});
                    String prefsName4 = decrypt_string.decrypt(new int[]{46994, 225, 226, 205, 230, 230, 246, 253, 229, 252, 254, 253, 243, 246, 247, 224, 205, 255, 246, 167});
                    String prefsName5 = decrypt_string.decrypt(new int[]{3583, 140, 143, 160, 145, 158, 146, 154, 160, 150, 145, 140, 139, 158, 147, 147, 154, 155, 160, 158, 143, 143});
                    String prefsName6 = decrypt_string.decrypt(new int[]{1150, 19, 23, 13, 29, 33, 29, 17, 16, 24, 23, 25});
                    String prefsName7 = decrypt_string.decrypt(new int[]{57094, 117, 118, 89, 103, 98, 89, 111, 104, 117, 114, 103, 106, 106, 89, 100, 103, 101, 109, 89, 98, 111, 103, 106, 105, 97});
                    String prefsName8 = decrypt_string.decrypt(new int[]{41489, 98, 97, 78, 101, 101, 117, 126, 102, 127, 125, 126, 112, 117, 116, 99, 78, 114, 125, 116, 112, 127});
                    String prefsName9 = decrypt_string.decrypt(new int[]{50848, 211, 208, 255, 207, 210, 196, 197, 210, 255, 196, 207, 215, 206, 204, 207, 193, 196});
                    String prefsName10 = decrypt_string.decrypt(new int[]{63618, 241, 242, 221, 227, 221, 224, 221, 225});
                    String prefsName11 = decrypt_string.decrypt(new int[]{20263, 84, 87, 120, 70, 79, 120, 68, 72, 73, 65, 78, 64});
                    String prefsName12 = decrypt_string.decrypt(new int[]{62585, 10, 9, 38, 29, 22, 14, 23, 21, 22, 24, 29, 38, 16, 23, 31, 22});
                    String prefsName13 = decrypt_string.decrypt(new int[]{63217, 130, 129, 174, 144, 129, 129, 149, 158, 134, 159, 157, 158, 144, 149, 148, 131});

                    try {
                        // All thirteen names go through the same loop. A Throwable on any file
                        // skips the remaining files and the download-record pass below.
                        String[] names = {prefsName1, prefsName2, prefsName3, prefsName4, prefsName5, prefsName6, prefsName7, prefsName8, prefsName9, prefsName10, prefsName11, prefsName12, prefsName13};
                        for (String name : names) {
                            SharedPreferences sh = AdDownloadConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                            if (sh != null) {
                                // apply updates the in-memory copy at once and writes to disk
                                // asynchronously, so the call does not wait for the disk.
                                sh.edit().clear().apply();
                            }
                        }

                        DownloadDao dao = DownloadComponentRegistry.getDownloadCache();
                        // Download records are cleared only when the registry returns a
                        // DownloadDataProxy; any other DownloadDao is skipped.
                        if (dao instanceof DownloadDataProxy) {
                            SparseArray<DownloadInfo> downloadInfos = ((DownloadDataProxy) dao).getDownloadCache().getDownloadInfoMap();
                            // Walks from the last index down, so that if clearDownloadData removes
                            // entries from this same SparseArray, the indexes still to be visited
                            // keep pointing at unvisited entries.
                            for (int i = downloadInfos.size() - 1; i >= 0; i--) {
                                DownloadInfo info = downloadInfos.get(downloadInfos.keyAt(i));
                                if (info != null) {
                                    // Clears by the record's id through the Downloader obtained
                                    // for the config context.
                                    Downloader.getInstance(AdDownloadConfig.getContext()).clearDownloadData(info.getId());
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                        // 清理失败时忽略
                    }
                }
            }
        });
    }
}
