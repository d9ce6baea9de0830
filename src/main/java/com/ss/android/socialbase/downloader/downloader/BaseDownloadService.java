/*
 * Holds download tasks until a backing service has started, then hands them to the task manager
 * obtained from DownloadComponentRegistry. enqueueTask either queues a task in taskMap and asks
 * for a start, or, once started is true, flushes that queue and submits directly. While started
 * stays false, a main-thread runnable retries the start. Foreground changes go through a weakly
 * held Service set by setServiceRef; until that reference is set and still live, startForeground
 * and stopForeground do nothing but log.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.appdownloader.depend.ActivityStack;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.AbsDownloadTaskManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDownloadService implements DownloadServiceHandler {
    private static final String TAG;
    /**
     * Weak, so this handler does not keep the Service reachable; every use re-checks get() for
     * null because the Service may already be collected.
     */
    private WeakReference<Service> serviceRef;

    protected volatile boolean foreground;
    /**
     * Tasks waiting for the service to start, grouped by download id; every read and write
     * synchronizes on this map itself.
     */
    protected final SparseArray<List<DownloadTask>> taskMap = new SparseArray<>();
    protected volatile boolean started = false;
    /**
     * Set after the first start request when flag 262144 is enabled, so later enqueues schedule a
     * retry instead of another direct start; nothing shown here resets it.
     */
    protected volatile boolean startRequested = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper after the delay set in enqueueTask and starts the service only if
     * started is still false when it fires.
     */
    private Runnable restartRunnable = new Runnable() {

        @Override
        public void run() {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(BaseDownloadService.TAG, decrypt_string.decrypt(new int[]{20460, 152, 158, 149, 168, 131, 155, 130, 128, 131, 141, 136, 214, 204, 222, 204, 152, 158, 149}));
            }
            if (!BaseDownloadService.this.started) {
                if (DownloadLogger.isDebugEnabled()) {
                    DownloadLogger.debug(BaseDownloadService.TAG, decrypt_string.decrypt(new int[]{31524, 80, 86, 93, 96, 75, 83, 74, 72, 75, 69, 64, 30, 4, 22, 4, 65, 86, 86, 75, 86}));
                }
                BaseDownloadService.this.startService(DownloadComponentRegistry.getAppContext(), null);
            }
        }
    };

    @Override
    public void onDestroy() {
    }

    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {
    }

    /**
     * Does nothing here; enqueueTask, startService() and the retry runnable all call it, so it is
     * the hook that actually launches the service.
     */
    protected void startService(Context context, ServiceConnection serviceConnection) {
    }

    protected void stopService(Context context, ServiceConnection serviceConnection) {
    }

    static {
        TAG = "u";
    }

    @Override
    public void setServiceRef(WeakReference weakReference) {
        this.serviceRef = weakReference;
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public boolean isForeground() {
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{47937, 40, 50, 18, 36, 51, 55, 40, 34, 36, 7, 46, 51, 36, 38, 51, 46, 52, 47, 37, 97, 124, 97}) + this.foreground);
        return this.foreground;
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{13558, 153, 152, 180, 159, 152, 146, 214, 183, 148, 133}));
        // Returns a fresh plain Binder on each bind, so clients get no methods through it.
        return new Binder();
    }

    @Override
    public void setCallback(ActivityStack activityStack) {
    }

    @Override
    public void startForeground(int id, Notification notification) {
        WeakReference<Service> weakReference = this.serviceRef;
        // Leaves the flag unchanged and skips the call when setServiceRef was never called or the
        // Service has been collected.
        if (weakReference == null || weakReference.get() == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{14075, 136, 143, 154, 137, 143, 189, 148, 137, 158, 156, 137, 148, 142, 149, 159, 193, 219, 159, 148, 140, 149, 151, 148, 154, 159, 168, 158, 137, 141, 146, 152, 158, 219, 146, 136, 219, 149, 142, 151, 151, 215, 219, 159, 148, 219, 149, 148, 143, 147, 146, 149, 156, 218}));
            return;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{13005, 190, 185, 172, 191, 185, 139, 162, 191, 168, 170, 191, 162, 184, 163, 169, 237, 237, 164, 169, 237, 240, 237}) + id + decrypt_string.decrypt(new int[]{57629, 49, 61, 110, 120, 111, 107, 116, 126, 120, 61, 32, 61}) + this.serviceRef.get() + decrypt_string.decrypt(new int[]{5111, 219, 215, 215, 158, 132, 164, 146, 133, 129, 158, 148, 146, 182, 155, 158, 129, 146, 215, 202, 215}) + this.started);
        try {
            this.serviceRef.get().startForeground(id, notification);
            // Set only after the platform call returns; if it throws, the flag keeps its old
            // value.
            this.foreground = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        WeakReference<Service> weakReference = this.serviceRef;
        if (weakReference != null && weakReference.get() != null) {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{60476, 79, 72, 83, 76, 122, 83, 78, 89, 91, 78, 83, 73, 82, 88, 28, 28, 79, 89, 78, 74, 85, 95, 89, 28, 1, 28}) + this.serviceRef.get() + decrypt_string.decrypt(new int[]{51065, 85, 89, 89, 16, 10, 42, 28, 11, 15, 16, 26, 28, 56, 21, 16, 15, 28, 89, 68, 89}) + this.started);
            try {
                // Cleared before the platform call, so the flag reads false even if stopForeground
                // throws.
                this.foreground = false;
                this.serviceRef.get().stopForeground(removeNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resetStarted() {
        this.started = false;
    }

    /**
     * Null tasks are ignored; the log calls sit inside the lock so the sizes they report are
     * consistent with the change.
     */
    public void addTask(DownloadTask downloadTask) {
        if (downloadTask != null) {
            int downloadId = downloadTask.getDownloadId();
            synchronized (this.taskMap) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{30755, 83, 70, 77, 71, 103, 76, 84, 77, 79, 76, 66, 71, 119, 66, 80, 72, 3, 83, 70, 77, 71, 74, 77, 68, 119, 66, 80, 72, 80, 13, 80, 74, 89, 70, 25}) + this.taskMap.size() + decrypt_string.decrypt(new int[]{53847, 119, 51, 56, 32, 57, 59, 56, 54, 51, 30, 51, 109}) + downloadId);
                List<DownloadTask> list = this.taskMap.get(downloadId);
                if (list == null) {
                    list = new ArrayList<>();
                    this.taskMap.put(downloadId, list);
                }
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{41624, 250, 253, 254, 247, 234, 253, 184, 232, 253, 246, 252, 220, 247, 239, 246, 244, 247, 249, 252, 204, 249, 235, 243, 184, 236, 249, 235, 243, 217, 234, 234, 249, 225, 182, 235, 241, 226, 253, 162}) + list.size());
                // Tasks sharing an id are appended, not replaced: enqueueing two tasks with id 7
                // leaves a list of size 2, and both are submitted on flush.
                list.add(downloadTask);
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{10275, 66, 69, 87, 70, 81, 3, 83, 70, 77, 71, 103, 76, 84, 77, 79, 76, 66, 71, 119, 66, 80, 72, 3, 83, 70, 77, 71, 74, 77, 68, 119, 66, 80, 72, 80, 13, 80, 74, 89, 70, 25}) + this.taskMap.size());
            }
        }
    }

    @Override
    public void enqueueTask(DownloadTask downloadTask) {
        if (downloadTask != null) {
            if (!this.started) {
                if (DownloadLogger.isDebugEnabled()) {
                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{26726, 18, 20, 31, 34, 9, 17, 8, 10, 9, 7, 2, 70, 4, 19, 18, 70, 21, 3, 20, 16, 15, 5, 3, 70, 15, 21, 70, 8, 9, 18, 70, 7, 10, 15, 16, 3}));
                }
                // Either way the task is queued first, so it is submitted by the later flush once
                // started becomes true.
                if (DownloadFlags.isEnabled(262144)) {
                    // Start the service only once; later tasks schedule a delayed retry instead
                    addTask(downloadTask);
                    if (!this.startRequested) {
                        if (DownloadLogger.isDebugEnabled()) {
                            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{39673, 141, 139, 128, 189, 150, 142, 151, 149, 150, 152, 157, 195, 217, 200}));
                        }
                        startService(DownloadComponentRegistry.getAppContext(), null);
                        this.startRequested = true;
                    } else {
                        // Removing before reposting keeps at most one retry pending; three quick
                        // enqueues after the first start request leave a single retry due 10 ms
                        // after the third.
                        this.handler.removeCallbacks(this.restartRunnable);
                        this.handler.postDelayed(this.restartRunnable, 10);
                    }
                } else {
                    // Without the flag, each enqueue before start calls startService again, with
                    // no guard against repeats.
                    addTask(downloadTask);
                    startService(DownloadComponentRegistry.getAppContext(), null);
                }
            } else {
                String tag = TAG;
                DownloadLogger.debug(tag, decrypt_string.decrypt(new int[]{58685, 73, 79, 68, 121, 82, 74, 83, 81, 82, 92, 89, 29, 74, 85, 88, 83, 29, 84, 78, 110, 88, 79, 75, 84, 94, 88, 124, 81, 84, 75, 88}));
                // Flushing first submits earlier queued tasks ahead of this one, keeping enqueue
                // order across the start.
                flushPendingTasks();
                AbsDownloadTaskManager dispatcher = DownloadComponentRegistry.getDownloadTaskManager();
                if (dispatcher != null) {
                    DownloadLogger.debug(tag, decrypt_string.decrypt(new int[]{35993, 237, 235, 224, 221, 246, 238, 247, 245, 246, 248, 253, 185, 250, 236, 235, 235, 252, 247, 237, 185, 237, 248, 234, 242, 163, 185}) + downloadTask.getDownloadId());
                    dispatcher.submitTask(downloadTask);
                }
            }
        }
    }

    /** A paused or failed task goes back to the dispatcher like a new one and carries on from its temp file. */
    @Override
    public void resumeTask(DownloadTask downloadTask) {
        enqueueTask(downloadTask);
    }

    protected void flushPendingTasks() {
        SparseArray<List<DownloadTask>> sparseArray;
        synchronized (this.taskMap) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{15708, 46, 57, 47, 41, 49, 57, 12, 57, 50, 56, 53, 50, 59, 8, 61, 47, 55, 124, 44, 57, 50, 56, 53, 50, 59, 8, 61, 47, 55, 47, 114, 47, 53, 38, 57, 102}) + this.taskMap.size());
            // Copies and clears under the lock, then submits outside it, so submitTask never runs
            // while the map is locked; tasks added during submission wait for the next flush.
            sparseArray = this.taskMap.clone();
            this.taskMap.clear();
        }
        AbsDownloadTaskManager dispatcher = DownloadComponentRegistry.getDownloadTaskManager();
        if (dispatcher != null) {
            for (int i = 0; i < sparseArray.size(); i++) {
                List<DownloadTask> list = sparseArray.get(sparseArray.keyAt(i));
                if (list != null) {
                    for (DownloadTask downloadTask : list) {
                        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{54017, 115, 100, 114, 116, 108, 100, 81, 100, 111, 101, 104, 111, 102, 85, 96, 114, 106, 33, 106, 100, 120, 59}) + downloadTask.getDownloadId());
                        dispatcher.submitTask(downloadTask);
                    }
                }
            }
        }
    }

    @Override
    public void cancelNotification(int level) {
        // Only changes the logger's level; the argument is passed straight through.
        DownloadLogger.setLevel(level);
    }

    @Override
    public void startService() {
        // Unlike enqueueTask, this path neither queues a task nor sets startRequested.
        if (!this.started) {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{9795, 48, 55, 34, 49, 55, 16, 38, 49, 53, 42, 32, 38}));
            }
            startService(DownloadComponentRegistry.getAppContext(), null);
        }
    }
}
