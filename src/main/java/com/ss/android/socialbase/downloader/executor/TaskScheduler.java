/*
 * Tracks download runners by download id in a SparseArray and hands each one to an executor chosen
 * by its task's executor group: group 3 goes to the frequent executor, group 4 to the apk
 * executor, and any other group to the CPU executor. schedule registers a runner and then
 * dispatches it. stop and cancel look the runner up, cancel or pause it, pull it off its
 * executor's queue and drop it from the map. Every map access shown runs under the TaskScheduler
 * class lock, so all instances share one lock. Runners that are no longer running are purged
 * lazily by schedule, stop, cancel and getDownloadIds. Exceptions and OutOfMemoryError during
 * dispatch are reported to the task's monitor with code 1003 instead of propagating.
 */
package com.ss.android.socialbase.downloader.executor;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Keeps track of download runners and dispatches them to the executor of their group.
public class TaskScheduler {

    /**
     * This static pool is shared by every instance and is used only by execute(Runnable), never by
     * schedule. It is built with two core threads, two maximum threads and an unbounded
     * LinkedBlockingQueue, so any work beyond two running jobs waits in the queue.
     */
    private static ExecutorService threadPool = new com.bytedance.sdk.component.dr.it.DownloadThreadPool(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{58610, 182, 157, 133, 156, 158, 157, 147, 150, 173, 189, 162, 173, 166, 154, 128, 151, 147, 150})));

    /**
     * Maps download id to runner, so scheduling a runner under an id that is already present
     * replaces the earlier entry. Despite volatile, mutations happen under the class lock.
     */
    private volatile SparseArray<DownloadTaskRunner> tasks = new SparseArray<>();

    /**
     * Guarded by the class lock and reset by each purge that schedule triggers.
     */
    private int scheduleCount = 0;

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public void schedule(DownloadTaskRunner downloadTaskRunner) {
        downloadTaskRunner.markStarted();
        synchronized (TaskScheduler.class) {
            // Every 500 schedules the runners that are no longer running are dropped.
            if (this.scheduleCount >= 500) {
                removeStoppedTasks();
                this.scheduleCount = 0;
            } else {
                this.scheduleCount++;
            }
            // The put comes after the purge, so the runner being scheduled cannot be removed by
            // that same purge.
            this.tasks.put(downloadTaskRunner.getDownloadId(), downloadTaskRunner);
        }
        DownloadTask downloadTask = downloadTaskRunner.getDownloadTask();
        try {
            // The CPU executor is the default; only groups 3 and 4 replace it.
            ExecutorService cpuExecutor = DownloadComponentRegistry.getCpuExecutor();
            if (downloadTask != null && downloadTask.getDownloadInfo() != null) {
                // When the mime type equals a fixed value and a setting (default 1) equals 1, the
                // value 3 is stored in the task's DB JSON data before dispatch.
                if (decrypt_string.decrypt(new int[]{22634, 7, 3, 7, 15, 53, 30, 19, 26, 15, 53, 26, 6, 13}).equals(downloadTask.getDownloadInfo().getMimeType()) && DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{36651, 79, 66, 93, 66, 79, 78, 116, 91, 71, 94, 76, 66, 69}), 1) == 1) {
                    downloadTask.getDownloadInfo().safePutToDBJsonData(decrypt_string.decrypt(new int[]{16069, 160, 189, 160, 166, 176, 177, 170, 183, 154, 162, 183, 170, 176, 181}), 3);
                }
                switch (downloadTask.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        cpuExecutor = DownloadComponentRegistry.getFrequentExecutor();
                        break;
                    case 4:
                        cpuExecutor = DownloadComponentRegistry.getApkExecutor();
                        break;
                }
            }
            // A missing executor is reported with code 1003 and the info's status, or 0 when there
            // is no info. The runner is not dispatched but stays in the map until it is purged or
            // removed.
            if (cpuExecutor == null) {
                MonitorDepend monitorDepend = downloadTask.getMonitorDepend();
                DownloadMonitorUtils.reportToMonitorDepend(monitorDepend, downloadTask.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{34975, 250, 231, 250, 252, 234, 235, 250, 191, 249, 254, 246, 243, 250, 251, 191, 252, 239, 234, 191, 235, 247, 237, 250, 254, 251, 191, 250, 231, 250, 252, 234, 235, 240, 237, 191, 236, 250, 237, 233, 246, 252, 250, 191, 246, 236, 191, 241, 234, 243, 243})), downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
                return;
            }
            // When this per-task setting is on (default false), the Future is kept so
            // removeFromExecutor can cancel it later. execute returns no handle.
            if (DownloadSettings.getByTaskId(downloadTaskRunner.getDownloadId()).getBoolean(decrypt_string.decrypt(new int[]{52151, 199, 214, 194, 196, 210, 232, 192, 222, 195, 223, 232, 222, 217, 195, 210, 197, 197, 194, 199, 195}), false)) {
                downloadTaskRunner.setFuture(cpuExecutor.submit(downloadTaskRunner));
            } else {
                cpuExecutor.execute(downloadTaskRunner);
            }
        } catch (Exception e) {
            if (downloadTask != null) {
                DownloadMonitorUtils.reportToMonitorDepend(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(), new BaseException(1003, DownloadUtils.getErrorMessage(e, decrypt_string.decrypt(new int[]{12452, 224, 203, 211, 202, 200, 203, 197, 192, 240, 204, 214, 193, 197, 192, 244, 203, 203, 200, 225, 220, 193, 199, 209, 208, 193}))), downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            if (downloadTask != null) {
                DownloadMonitorUtils.reportToMonitorDepend(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{40405, 176, 173, 176, 182, 160, 161, 176, 245, 154, 154, 152})), downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            oom.printStackTrace();
        }
    }

    /**
     * Works in two passes: it collects keys first and removes them afterwards, because removing by
     * index while iterating would shift later entries and skip some. Every caller holds the class
     * lock. A Throwable during one removal is printed and only that key is skipped.
     */
    private void removeStoppedTasks() {
        try {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.tasks.size(); i++) {
                int key = this.tasks.keyAt(i);
                if (!this.tasks.get(key).isRunning()) {
                    arrayList.add(Integer.valueOf(key));
                }
            }
            for (int i = 0; i < arrayList.size(); i++) {
                try {
                    Integer num = (Integer) arrayList.get(i);
                    if (num != null) {
                        this.tasks.remove(num.intValue());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void remove(DownloadTaskRunner downloadTaskRunner) {
        if (downloadTaskRunner == null) {
            return;
        }
        synchronized (TaskScheduler.class) {
            try {
                // With this DownloadFlags bit on, removal matches the exact runner, so a newer
                // runner registered under the same id survives. Otherwise whatever runner is
                // stored under the id is removed.
                if (DownloadFlags.isEnabled(524288)) {
                    int index = this.tasks.indexOfValue(downloadTaskRunner);
                    if (index >= 0) {
                        this.tasks.removeAt(index);
                    }
                } else {
                    this.tasks.remove(downloadTaskRunner.getDownloadId());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns false for an empty map or an unknown id, and otherwise asks the registered runner.
     */
    public boolean isRunning(int downloadId) {
        boolean running;
        synchronized (TaskScheduler.class) {
            if (this.tasks == null || this.tasks.size() <= 0) {
                running = false;
            } else {
                DownloadTaskRunner downloadTaskRunner = this.tasks.get(downloadId);
                running = downloadTaskRunner != null ? downloadTaskRunner.isRunning() : false;
            }
        }
        return running;
    }

    public DownloadTaskRunner stop(int downloadId) {
        synchronized (TaskScheduler.class) {
            // The purge runs first, so an id whose runner has already finished returns null
            // instead of that runner.
            removeStoppedTasks();
            DownloadTaskRunner downloadTaskRunner = this.tasks.get(downloadId);
            if (downloadTaskRunner == null) {
                return null;
            }
            downloadTaskRunner.cancel();
            // Takes a still-queued runner off its executor so it never starts. A runner that is
            // already executing depends on cancel() and on the optional Future.
            removeFromExecutor(downloadTaskRunner);
            this.tasks.remove(downloadId);
            return downloadTaskRunner;
        }
    }

    public void cancel(int downloadId) {
        synchronized (TaskScheduler.class) {
            removeStoppedTasks();
            DownloadTaskRunner downloadTaskRunner = this.tasks.get(downloadId);
            if (downloadTaskRunner != null) {
                // Unlike stop, this path pauses the runner instead of cancelling it and returns
                // nothing.
                downloadTaskRunner.pause();
                removeFromExecutor(downloadTaskRunner);
                this.tasks.remove(downloadId);
            }
        }
    }

    /**
     * Selects the executor by the same group rules as schedule. Only a ThreadPoolExecutor allows
     * queue removal, so any other executor type is left untouched.
     */
    private void removeFromExecutor(DownloadTaskRunner downloadTaskRunner) {
        if (downloadTaskRunner == null) {
            return;
        }
        try {
            ExecutorService cpuExecutor = DownloadComponentRegistry.getCpuExecutor();
            DownloadTask downloadTask = downloadTaskRunner.getDownloadTask();
            if (downloadTask != null && downloadTask.getDownloadInfo() != null) {
                switch (downloadTask.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        cpuExecutor = DownloadComponentRegistry.getFrequentExecutor();
                        break;
                    case 4:
                        cpuExecutor = DownloadComponentRegistry.getApkExecutor();
                        break;
                }
            }
            if (cpuExecutor == null || !(cpuExecutor instanceof ThreadPoolExecutor)) {
                return;
            }
            ((ThreadPoolExecutor) cpuExecutor).remove(downloadTaskRunner);
            // ThreadPoolExecutor.remove finds the runner only when it was queued directly with
            // execute. A submitted runner sits in the queue wrapped in a FutureTask, which only
            // cancelling its kept Future (with interruption) can reach.
            if (DownloadSettings.getByTaskId(downloadTaskRunner.getDownloadId()).getBoolean(decrypt_string.decrypt(new int[]{55471, 223, 206, 218, 220, 202, 240, 216, 198, 219, 199, 240, 198, 193, 219, 202, 221, 221, 218, 223, 219}), false)) {
                Future future = downloadTaskRunner.getFuture();
                if (future != null) {
                    future.cancel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getDownloadIds() {
        ArrayList arrayList;
        synchronized (TaskScheduler.class) {
            removeStoppedTasks();
            // Returns a new list the caller owns. Because the purge runs first, it holds only ids
            // whose runner was running at that moment.
            arrayList = new ArrayList();
            for (int i = 0; i < this.tasks.size(); i++) {
                DownloadTaskRunner downloadTaskRunner = this.tasks.get(this.tasks.keyAt(i));
                if (downloadTaskRunner != null) {
                    arrayList.add(Integer.valueOf(downloadTaskRunner.getDownloadId()));
                }
            }
        }
        return arrayList;
    }

    /**
     * Reads the map under the class lock. Unknown ids are ignored.
     */
    public void updateBytes(int downloadId, long bytes) {
        DownloadTaskRunner downloadTaskRunner;
        synchronized (TaskScheduler.class) {
            downloadTaskRunner = this.tasks.get(downloadId);
        }
        // notifyProgress runs after the lock is released, so progress delivery does not hold up
        // other scheduler calls.
        if (downloadTaskRunner != null) {
            downloadTaskRunner.notifyProgress(bytes);
        }
    }
}
