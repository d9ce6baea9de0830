/*
 * Keeps in-memory maps of download tasks by download id and moves each task between them as its
 * status changes. submitTask either starts a task directly through startDownloadTask or routes it
 * through a FIFO queue in enqueueTask. Starting a task registers it in downloadingTasks and passes
 * it to the subclass through putTaskToCache. Status messages arrive on the main looper in
 * handleMessage, which notifies the task's listeners and then calls onStatusChanged to move the
 * task into the completed, failed, retry-delay or async map and to start the next queued task.
 * Most public methods lock the instance, persisted records come from the shared DownloadDao, and
 * subclasses supply the running check, the task cache and the runner lookup.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.executor.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.thread.TaskHandler;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadStatusNotifier;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.message.LruCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Base task manager that receives status messages as a TaskHandler.Callback on the main looper.
 * Subclasses decide how tasks actually run and how a running download is detected.
 */
public abstract class AbsDownloadTaskManager implements TaskHandler.Callback {

    /**
     * Tasks that have been started and not yet moved out by a terminal status, keyed by download
     * id. Most lookups try this map first.
     */
    private final SparseArray<DownloadTask> downloadingTasks = new SparseArray<>();

    /**
     * Tasks whose status reached -3 or -6 in onStatusChanged. An entry is cleared when the same id
     * is started again or deleted.
     */
    private final SparseArray<DownloadTask> completedTasks = new SparseArray<>();

    /**
     * Tasks whose status reached -1 or -7. resumeCachedTask and resumeByMimeTypes resubmit tasks
     * from here.
     */
    private final SparseArray<DownloadTask> failedTasks = new SparseArray<>();

    /**
     * Tasks that reported status 7. tryStartRetryDelayTask restarts them from here.
     */
    private final SparseArray<DownloadTask> retryDelayTasks = new SparseArray<>();

    /**
     * Tasks that reported status 8. They are copied here without leaving downloadingTasks.
     */
    private final SparseArray<DownloadTask> asyncTasks = new SparseArray<>();

    /**
     * For each download id, the extra tasks keyed by their same-task hash. handleMessage uses
     * msg.arg2 to pick one, and removeSameTask keeps the id in downloadingTasks until its group is
     * empty.
     */
    private final SparseArray<SparseArray<DownloadTask>> sameTaskGroups = new SparseArray<>();

    /**
     * Placeholder tasks that only hold listeners for stored downloads that are not tracked in any
     * other map. They are used only when flag 32768 is enabled, and startDownloadTask copies their
     * listeners onto the task that starts.
     */
    private final LruCache<Integer, DownloadTask> pendingTasks = new LruCache<>();

    /**
     * Uptime in milliseconds at which each download id was last registered as downloading.
     */
    private final SparseArray<Long> startTimes = new SparseArray<>();

    /**
     * Queue for tasks whose enqueue type is not ENQUEUE_NONE. The head is the task being run, and
     * removeFromQueue starts the next task when the head ends.
     */
    private final LinkedBlockingDeque<DownloadTask> enqueuedTasks = new LinkedBlockingDeque<>();

    /**
     * Bound to the main looper with this instance as callback, so handleMessage and the listener
     * callbacks posted below run on the main thread.
     */
    protected final TaskHandler mainHandler = new TaskHandler(Looper.getMainLooper(), this);

    /**
     * Persistent store of DownloadInfo records. Queries read it before falling back to the
     * in-memory tasks.
     */
    private final DownloadDao downloadStorage = DownloadComponentRegistry.getDownloadCache();

    protected AbsDownloadTaskManager() {
    }

    /**
     * Registers the task under its download id and same-task hash, so status messages that carry
     * that hash in arg2 can find this exact task. If the hash is still zero after optional
     * auto-calculation, the task is not registered here, and messages with arg2 of 0 resolve
     * through downloadingTasks instead. A second task with the same hash for the same id replaces
     * the first.
     */
    private void addToSameTaskMap(DownloadTask runnable) {
        int hashCodeForSameTask = runnable.getHashCodeForSameTask();
        // The hash is auto-calculated only when none is set and the task allows it, so an explicit
        // non-zero hash is never recomputed.
        if (hashCodeForSameTask == 0 && runnable.isAutoSetHashCodeForSameTask())
            hashCodeForSameTask = runnable.autoCalAndGetHashCodeForSameTask();
        if (hashCodeForSameTask == 0)
            return;
        // The group for an id is created the first time a task for that id has a non-zero hash.
        SparseArray<DownloadTask> tasks = sameTaskGroups.get(runnable.getDownloadId());
        if (tasks == null)
            sameTaskGroups.put(runnable.getDownloadId(), tasks = new SparseArray<>());
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{5337, 152, 187, 170, 157, 182, 174, 183, 181, 182, 184, 189, 156, 183, 190, 176, 183, 188}), decrypt_string.decrypt(new int[]{21897, 253, 251, 240, 202, 232, 234, 225, 236, 218, 232, 228, 236, 221, 232, 250, 226, 222, 224, 253, 225, 197, 224, 250, 253, 236, 231, 236, 251, 193, 232, 250, 225, 202, 230, 237, 236, 169, 224, 237, 179}) + runnable.getDownloadId() + decrypt_string.decrypt(new int[]{61990, 6, 74, 79, 85, 82, 67, 72, 67, 84, 6, 78, 71, 85, 101, 73, 66, 67, 28}) + hashCodeForSameTask);
        tasks.put(hashCodeForSameTask, runnable);
    }

    /**
     * Checks the task and clears any earlier state for its id, then registers it as downloading.
     * The download itself is handed to the subclass through putTaskToCache. The method returns
     * early for a null task or info, an invalid entity, the offline case, or an id that is already
     * running. In the last case the new task's listeners are attached to the running task instead
     * of starting a second one.
     */
    private void startDownloadTask(DownloadTask pendingTask, boolean forceRestart) {
        if (pendingTask == null)
            return;
        DownloadInfo downloadInfo = pendingTask.getDownloadInfo();
        if (downloadInfo == null)
            return;

        // An invalid entity is reported to the monitor with code 1003 and leaves every map
        // untouched.
        if (downloadInfo.isEntityInvalid()) {
            BaseException entityException =
                    new BaseException(1003,
                                      decrypt_string.decrypt(new int[]{50883, 167, 172, 180, 173, 175, 172, 162, 167, 138, 173, 165, 172, 227, 170, 176, 227, 138, 173, 181, 162, 175, 170, 167, 239, 227, 182, 177, 175, 227, 170, 176, 227}) + downloadInfo
                            .getUrl() + decrypt_string.decrypt(new int[]{54584, 24, 86, 89, 85, 93, 24, 81, 75, 24}) + downloadInfo
                            .getName() + decrypt_string.decrypt(new int[]{40182, 214, 133, 151, 128, 147, 166, 151, 130, 158, 214, 159, 133, 214}) + downloadInfo
                            .getSavePath());
            DownloadMonitorUtils
                    .reportToMonitorDepend(pendingTask.getMonitorDepend(), downloadInfo, entityException,
                                           downloadInfo.getStatus());
            return;
        }
        DownloadSettings downloadSettings =
                DownloadSettings.getByTaskId(downloadInfo.getId());
        // The setting under this key defaults to 0, so this offline check applies only when it is
        // set to 1. A first download is let through even with no network, and any other offline
        // start fails with code 1049 through the status handler.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{23675, 21, 20, 36, 21, 30, 15, 36, 20, 11, 15}), 0) == 1 && !DownloadUtils
                .isNetworkConnected(DownloadComponentRegistry.getAppContext()) && !downloadInfo.isFirstDownload()) {
            DownloadStatusHandler downloadStatusHandler =
                    new DownloadStatusHandler(pendingTask, mainHandler);
            downloadStatusHandler.onError(new BaseException(1049,
                                                            decrypt_string.decrypt(new int[]{44506, 180, 191, 174, 173, 181, 168, 177, 133, 180, 181, 174, 133, 187, 172, 187, 179, 182, 187, 184, 182, 191})));
            return;
        }
        int downloadId = downloadInfo.getId();
        // submitTask, enqueueTask and removeFromQueue pass true. The retry-delay path passes
        // false, so a status 7 or a pending retry delay is kept rather than reset to 5.
        if (forceRestart) {
            prepareRetry(downloadInfo);
        }
        // Clearing all four terminal maps leaves the restarted id only in downloadingTasks.
        // findTask and the notification getters then return the new task instead of a stale one.
        if (failedTasks.get(downloadId) != null) {
            failedTasks.remove(downloadId);
        }
        if (completedTasks.get(downloadId) != null) {
            completedTasks.remove(downloadId);
        }
        if (retryDelayTasks.get(downloadId) != null) {
            retryDelayTasks.remove(downloadId);
        }
        if (asyncTasks.get(downloadId) != null) {
            asyncTasks.remove(downloadId);
        }
        // The running check comes from the subclass. If the task cannot be restarted
        // asynchronously, its listeners join the running task, a 1003 report goes to the monitor,
        // and the old task stays registered.
        boolean isRunning = isDownloadRunning(downloadId);
        if (isRunning && !downloadInfo.canReStartAsyncTask()) {
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{63142, 231, 196, 213, 226, 201, 209, 200, 202, 201, 199, 194, 227, 200, 193, 207, 200, 195}), decrypt_string.decrypt(new int[]{22205, 220, 211, 210, 201, 213, 216, 207, 157, 201, 220, 206, 214, 157, 202, 212, 201, 213, 157, 206, 220, 208, 216, 157, 212, 217, 157, 212, 206, 157, 217, 210, 202, 211, 209, 210, 220, 217, 212, 211, 218, 157, 202, 213, 216, 211, 157, 201, 207, 196, 249, 210, 202, 211, 209, 210, 220, 217}));
            pendingTask.addListenerToDownloadingSameTask();
            DownloadMonitorUtils
                    .reportToMonitorDepend(pendingTask.getMonitorDepend(), downloadInfo, new BaseException(1003,
                                                                                                           decrypt_string.decrypt(new int[]{55718, 194, 201, 209, 200, 202, 201, 199, 194, 239, 200, 192, 201, 134, 207, 213, 134, 207, 213, 226, 201, 209, 200, 202, 201, 199, 194, 207, 200, 193, 134, 199, 200, 194, 134, 199, 194, 194, 234, 207, 213, 210, 195, 200, 195, 212, 242, 201, 245, 199, 203, 195, 242, 199, 213, 205, 134, 207, 213, 134, 192, 199, 202, 213, 195})), downloadInfo
                                   .getStatus());
            return;
        }
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{63142, 231, 196, 213, 226, 201, 209, 200, 202, 201, 199, 194, 227, 200, 193, 207, 200, 195}), decrypt_string.decrypt(new int[]{23779, 141, 140, 195, 135, 140, 148, 141, 143, 140, 130, 135, 138, 141, 132, 195, 151, 130, 144, 136, 195, 217}) + downloadId);

        // Marks the info for an async restart before it is registered, for tasks that allow one.
        if (downloadInfo.canReStartAsyncTask()) {
            downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.ASYNC_HANDLE_RESTART);
        }
        // Listeners added before the task existed were parked in a pendingTasks placeholder by
        // addDownloadListenerWithNotify. Removing the placeholder and copying its listeners means
        // they receive this task's events.
        if (DownloadFlags.isEnabled(32768)) {
            DownloadTask pendingTask2 = pendingTasks.remove(downloadId);
            if (pendingTask2 != null)
                pendingTask.copyListenerFromPendingTask(pendingTask2);
        }
        long startTime = SystemClock.uptimeMillis();

        // This second check uses the status of the task already stored for this id, not the
        // subclass. For example, if the stored task's info reports a downloading status, the new
        // task's listeners are merged into it and nothing is registered again.
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        boolean isRunning2 = false;
        int existingStatus = 0;
        if (downloadTask != null) {
            DownloadInfo existingInfo = downloadTask.getDownloadInfo();
            if (existingInfo != null) {
                existingStatus = existingInfo.getStatus();
                if (DownloadStatus.isDownloading(existingStatus)) {
                    isRunning2 = true;
                }
            }
        }
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{63142, 231, 196, 213, 226, 201, 209, 200, 202, 201, 199, 194, 227, 200, 193, 207, 200, 195}), decrypt_string.decrypt(new int[]{11366, 5, 7, 8, 70, 7, 2, 2, 70, 10, 15, 21, 18, 3, 8, 3, 20, 70}) + isRunning2 + decrypt_string.decrypt(new int[]{11333, 101, 105, 101, 42, 41, 33, 17, 36, 54, 46, 22, 49, 36, 49, 48, 54, 101, 44, 54, 101, 127}) + existingStatus);
        if (isRunning2) {
            pendingTask.addListenerToDownloadingSameTask();
            return;
        }
        // putTaskToCache runs last, after the task is in the same-task group and in
        // downloadingTasks, which handleMessage uses to find it.
        addToSameTaskMap(pendingTask);
        downloadingTasks.put(downloadId, pendingTask);
        startTimes.put(downloadId, startTime);
        putTaskToCache(downloadId, pendingTask);
    }

    /**
     * Starts a task immediately, or places it in the queue when its enqueue type asks for one. A
     * null task or info is ignored.
     */
    synchronized public void submitTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadInfo downloadInfo = task.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        // A normal submit is not a reserve-wifi resume, so the flag is cleared here.
        // reserveWifiByMimeTypes sets it back to true after calling this method.
        downloadInfo.setDownloadFromReserveWifi(false);
        if (downloadInfo.getEnqueueType() != EnqueueType.ENQUEUE_NONE) {
            enqueueTask(task);
        } else {
            startDownloadTask(task, true);
        }
    }

    /**
     * With an empty queue, the task is started and becomes the head. ENQUEUE_TAIL appends the task
     * after removing any earlier entry for the same id. Any other type interrupts the current head
     * through resumeDownload, starts the new task at once and puts it at the front. Nothing
     * happens when the head already has this id and is running.
     */
    private void enqueueTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadInfo downloadInfo = task.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        try {
            if (enqueuedTasks.isEmpty()) {
                startDownloadTask(task, true);
                // The deque is unbounded by default, so put does not block here and the
                // InterruptedException branch is only there because put declares it.
                enqueuedTasks.put(task);
            } else {
                if (downloadInfo.getEnqueueType() == EnqueueType.ENQUEUE_TAIL) {
                    // enqueue normally
                    if (enqueuedTasks.getFirst().getDownloadId() == task.getDownloadId() && isDownloadRunning(task.getDownloadId())) {
                        return;
                    }
                    // remove task if already exist in queue
                    Iterator<DownloadTask> iterator = enqueuedTasks.iterator();
                    while (iterator.hasNext()) {
                        DownloadTask next = iterator.next();
                        if (next != null && next.getDownloadId() == task.getDownloadId()) {
                            iterator.remove();
                            break;
                        }
                    }

                    enqueuedTasks.put(task);
                    // A task that is only queued still gets onDownloadStart, so its listeners see
                    // it as started while it waits behind the head.
                    new DownloadStatusHandler(task, mainHandler).onDownloadStart();
                } else {
                    // execute immediately
                    DownloadTask activeTask = enqueuedTasks.getFirst();
                    if (activeTask.getDownloadId() == task.getDownloadId() && isDownloadRunning(task.getDownloadId())) {
                        return;
                    }
                    // resumeDownload removes the current head through removeTask and marks it
                    // paused before the new task starts. The old head stays in the deque behind
                    // the new one.
                    resumeDownload(activeTask.getDownloadId());
                    startDownloadTask(task, true);
                    // When the head has the same id but is not running, it is restarted in place
                    // and not added a second time.
                    if (activeTask.getDownloadId() != task.getDownloadId()) {
                        enqueuedTasks.putFirst(task);
                    }
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Returns the stored record if there is one, otherwise the info of the in-memory downloading
     * task, or null when neither exists.
     */
    synchronized public DownloadInfo queryDownloadInfo(int downloadId) {
        DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);

        if (downloadInfo == null) {
            DownloadTask downloadTask = downloadingTasks.get(downloadId);
            if (downloadTask != null) {
                downloadInfo = downloadTask.getDownloadInfo();
            }
        }

        return downloadInfo;
    }

    /**
     * Returns null for an empty url. A non-empty stored list is returned as is. Otherwise only
     * downloadingTasks is scanned for an exact url match, so the result may be an empty list but
     * is never null.
     */
    synchronized public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        List<DownloadInfo> result = downloadStorage.getDownloadInfoList(url);
        if (result == null || result.isEmpty()) {
            result = new ArrayList<>();
            for (int i = 0, len = downloadingTasks.size(); i < len; i++) {
                DownloadTask task = downloadingTasks.valueAt(i);
                if (task != null && task.getDownloadInfo() != null && url.equals(task.getDownloadInfo().getUrl())) {
                    result.add(task.getDownloadInfo());
                }
            }
        }
        return result;
    }

    /**
     * Used by startDownloadTask, enqueueTask and addDownloadListenerWithNotify to decide whether a
     * download id is already active.
     */
    public abstract boolean isDownloadRunning(int downloadId);

    /**
     * Called under the downloadingTasks lock from resumeDownload to stop the subclass's running
     * work for the id.
     */
    protected abstract void removeTask(int downloadId);

    /**
     * Stops the running work for the id and marks it paused, and returns true only when it did so.
     * A stored status of 11 returns false with nothing changed. Otherwise removeTask runs first,
     * and the pause is then signalled through the status handler or by setting the stored status
     * directly. restartAll and enqueueTask rely on this stop-and-pause behaviour.
     */
    public boolean resumeDownload(int downloadId) {
        synchronized (this) {
            DownloadLogger
                    .debug(decrypt_string.decrypt(new int[]{2415, 46, 13, 28, 43, 0, 24, 1, 3, 0, 14, 11, 42, 1, 8, 6, 1, 10}), decrypt_string.decrypt(new int[]{56854, 102, 119, 99, 101, 115, 54, 127, 114, 43}) + downloadId);
            DownloadInfo info = downloadStorage.getDownloadInfo(downloadId);

            if (info != null && info.getStatus() == 11) {
                return false;
            }

            synchronized (downloadingTasks) {
                removeTask(downloadId);
            }

            // With no stored record, only an in-memory downloading task can be paused, through
            // onPaused on the main-thread handler.
            if (info == null) {
                DownloadTask downloadTask = downloadingTasks.get(downloadId);
                if (downloadTask != null) {
                    DownloadStatusHandler statusHandler = new DownloadStatusHandler(downloadTask, mainHandler);
                    statusHandler.onPaused();
                    return true;
                }
            } else {
                // prepareRetry runs first, so a status of 7 or a pending retry delay becomes 5.
                // That reaches neither branch below, and the method returns false.
                prepareRetry(info);
                if (info.getStatus() == 1) {
                    DownloadTask downloadTask = downloadingTasks.get(downloadId);
                    if (downloadTask != null) {
                        DownloadStatusHandler statusHandler = new DownloadStatusHandler(downloadTask, mainHandler);
                        statusHandler.onPaused();
                        return true;
                    }
                } else if (DownloadStatus.isDownloading(info.getStatus())) {
                    // For any other downloading status the stored info is set to -2 directly,
                    // without posting a status message.
                    info.setStatus(-2);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Notifies the task's listeners that it was cancelled, updates the stored status to -4, then
     * hands off to cancelDownloadTask for notification removal and file deletion. It always
     * returns true, even when no task or record is found.
     */
    public boolean cancelDownload(int downloadId, boolean showToast) {
        synchronized (this) {
            DownloadTask downloadTask = downloadingTasks.get(downloadId);
            // With flag 65536 enabled, the failed, completed, retry-delay and async maps are
            // searched too, so listeners of a task that is not downloading still get onCanceled.
            if (downloadTask == null && DownloadFlags.isEnabled(65536)) {
                downloadTask = findTask(downloadId);
            }
            if (downloadTask != null) {
                DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadId);
                // This setting defaults to true. Only an explicit false sends onRetryDelay through
                // the status handler before the cancel callbacks.
                if (!downloadSettings.getBoolean(decrypt_string.decrypt(new int[]{44170, 236, 227, 242, 213, 229, 228, 213, 233, 235, 228, 233, 239, 230, 213, 233, 235, 230, 230, 213, 254, 253, 227, 233, 239}), true)) {
                    DownloadStatusHandler downloadStatusHandler = new DownloadStatusHandler(downloadTask, mainHandler);
                    downloadStatusHandler.onRetryDelay();
                }
                final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                // The listener arrays and the info are read now, and the posted runnable uses
                // those values later on the main thread.
                final SparseArray<IDownloadListener> mainListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
                final SparseArray<IDownloadListener> notificationListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mainListeners != null) {
                            synchronized (mainListeners) {
                                for (int i = 0; i < mainListeners.size(); i++) {
                                    int key = mainListeners.keyAt(i);
                                    IDownloadListener listener = mainListeners.get(key);
                                    if (listener != null) {
                                        listener.onCanceled(downloadInfo);
                                    }
                                }
                            }
                        }
                        // NOTIFICATION listeners are told only when the info allows notifications.
                        // MAIN listeners are always told.
                        if (downloadInfo != null && downloadInfo.canShowNotification()) {
                            if (notificationListeners != null) {
                                synchronized (notificationListeners) {
                                    for (int i = 0; i < notificationListeners.size(); i++) {
                                        int key = notificationListeners.keyAt(i);
                                        IDownloadListener listener = notificationListeners.get(key);
                                        if (listener != null) {
                                            listener.onCanceled(downloadInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

            }
            DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
            // With flag 65536 the stored status becomes -4 whatever it was. Without the flag only
            // a downloading status is changed.
            if (DownloadFlags.isEnabled(65536)) {
                if (downloadInfo != null) {
                    downloadInfo.setStatus(-4);
                }
            } else {
                if (downloadInfo != null && DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                    downloadInfo.setStatus(-4);
                }
            }
            // showToast is passed as cancelDownloadTask's deleteFiles argument. True deletes all
            // download files, and false deletes only the temp file.
            cancelDownloadTask(downloadId, showToast);
            return true;
        }
    }

    /**
     * A downloading task is resubmitted directly. Otherwise a cached failed or retry-delay task is
     * tried. The result is always true, even when nothing was found.
     */
    synchronized public boolean retryDownload(int downloadId) {
        DownloadTask pendingTask = downloadingTasks.get(downloadId);
        if (pendingTask != null) {
            DownloadInfo downloadInfo = pendingTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setDownloadFromReserveWifi(false);
            }
            submitTask(pendingTask);
        } else {
            resumeCachedTask(downloadId);
        }
        return true;
    }

    /**
     * Looks in failedTasks first, then retryDelayTasks. Completed and async tasks are not
     * considered, and false means neither map held the id.
     */
    synchronized public boolean resumeCachedTask(int downloadId) {
        DownloadTask pendingTask = failedTasks.get(downloadId);
        if (pendingTask == null) {
            pendingTask = retryDelayTasks.get(downloadId);
        }
        if (pendingTask != null) {
            DownloadInfo downloadInfo = pendingTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setDownloadFromReserveWifi(false);
            }
            submitTask(pendingTask);
            return true;
        }
        return false;
    }

    protected abstract void putTaskToCache(int downloadId, DownloadTask task);

    public abstract void setSpeedLimit(int downloadId, long bandWidth);

    /**
     * Turns a status of 7, or any pending retry delay, into status 5 with no delay pending.
     * Throwables from the info setters are caught and printed, so callers always continue.
     */
    private void prepareRetry(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        try {
            if (downloadInfo.getStatus() == 7
                    || downloadInfo.getRetryDelayStatus() != RetryDelayStatus.DELAY_RETRY_NONE) {
                downloadInfo.setStatus(5);
                downloadInfo.setRetryDelayStatus(RetryDelayStatus.DELAY_RETRY_NONE);
                DownloadLogger.debug(decrypt_string.decrypt(new int[]{49341, 252, 223, 206, 249, 210, 202, 211, 209, 210, 220, 217, 248, 211, 218, 212, 211, 216}), decrypt_string.decrypt(new int[]{591, 44, 46, 33, 44, 42, 35, 14, 35, 46, 61, 34}));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to a task in downloadingTasks. For any other id the call does nothing.
     */
    synchronized public void setNotificationListener(int downloadId, DownloadNotificationListener listener) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            task.setNotificationEventListener(listener);
        }
    }

    /**
     * Searches downloading, completed, failed, retry-delay and async tasks in that order, returns
     * the first match's callback, and returns null when no map holds the id.
     */
    synchronized public NotificationClickCallback getNotificationClickCallback(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationClickCallback();
        } else {
            task = completedTasks.get(downloadId);
            if (task != null) {
                return task.getNotificationClickCallback();
            } else {
                task = failedTasks.get(downloadId);
                if (task != null) {
                    return task.getNotificationClickCallback();
                } else {
                    task = retryDelayTasks.get(downloadId);
                    if (task != null) {
                        return task.getNotificationClickCallback();
                    } else {
                        task = asyncTasks.get(downloadId);
                        if (task != null) {
                            return task.getNotificationClickCallback();
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Uses the same map order as getNotificationClickCallback and returns null when the id is in
     * none of them.
     */
    synchronized public DownloadNotificationListener getNotificationEventListener(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        } else {
            task = completedTasks.get(downloadId);
            if (task != null) {
                return task.getNotificationEventListener();
            } else {
                task = failedTasks.get(downloadId);
                if (task != null) {
                    return task.getNotificationEventListener();
                } else {
                    task = retryDelayTasks.get(downloadId);
                    if (task != null) {
                        return task.getNotificationEventListener();
                    } else {
                        task = asyncTasks.get(downloadId);
                        if (task != null) {
                            return task.getNotificationEventListener();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same map order as the other getters. The provider of the first task found is
     * returned even if it is null.
     */
    synchronized public IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            return task.getFileUriProvider();
        } else {
            task = completedTasks.get(downloadId);
            if (task != null) {
                return task.getFileUriProvider();
            } else {
                task = failedTasks.get(downloadId);
                if (task != null) {
                    return task.getFileUriProvider();
                } else {
                    task = retryDelayTasks.get(downloadId);
                    if (task != null) {
                        return task.getFileUriProvider();
                    } else {
                        task = asyncTasks.get(downloadId);
                        if (task != null) {
                            return task.getFileUriProvider();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true whenever an in-memory retry-delay task with info exists, even if
     * canStartRetryDelayTask refuses and nothing starts. Otherwise a new task is built from the
     * stored record and started if allowed, but the result is still false. Both paths pass
     * forceRestart false.
     */
    synchronized public boolean tryStartRetryDelayTask(int downloadId) {
        DownloadTask task = retryDelayTasks.get(downloadId);
        if (task != null) {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canStartRetryDelayTask()) {
                    startDownloadTask(task, false);
                }
                return true;
            }
        }
        DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
        if (downloadInfo != null && downloadInfo.canStartRetryDelayTask()) {
            task = new DownloadTask(downloadInfo);
            startDownloadTask(task, false);
        }
        return false;
    }

    /**
     * Resubmits a cached async task through submitTask when it can restart. The result is true
     * whenever such a task with info exists, and false otherwise.
     */
    synchronized public boolean tryStartAsyncTask(int downloadId) {
        DownloadTask task = asyncTasks.get(downloadId);
        if (task != null) {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canReStartAsyncTask()) {
                    submitTask(task);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resubmits failed tasks whose mime type is in the given list. A wifi-only task is resumed
     * only when the wifi check passes, and that check runs only when flag 1048576 is enabled. With
     * the flag off every matching task counts as connected. Exceptions are caught and printed.
     */
    synchronized public void resumeByMimeTypes(List<String> mimeTypes) {
        try {
            boolean taskCanResume;
            boolean isConnected = false;
            if (DownloadFlags.isEnabled(1048576)) {
                isConnected = DownloadUtils.isWifi(DownloadComponentRegistry.getAppContext());
            } else {
                isConnected = true;
            }

            // The loop walks a clone because submitTask removes each resumed id from failedTasks.
            // Reading the live map by key skips ids that are no longer there.
            SparseArray<DownloadTask> failedSnapshot = failedTasks.clone();
            for (int i = 0; i < failedSnapshot.size(); i++) {
                int downloadId = failedSnapshot.keyAt(i);
                DownloadTask task = failedTasks.get(downloadId);
                if (task != null) {
                    DownloadInfo downloadInfo = task.getDownloadInfo();
                    if (downloadInfo != null && downloadInfo.getMimeType() != null &&
                            mimeTypes.contains(downloadInfo.getMimeType())) {
                        if (!downloadInfo.isOnlyWifi() || isConnected) {
                            taskCanResume = true;
                        } else {
                            taskCanResume = false;
                        }

                        if (taskCanResume) {
                            downloadInfo.setAutoResumed(true);
                            downloadInfo.setShowNotificationForNetworkResumed(true);
                            // Resumed tasks are marked as auto-resumed and as needing a
                            // network-resumed notification before they start.
                            submitTask(task);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while on wifi. It resubmits downloading tasks of the given mime types that are
     * paused and marked to resume on wifi. Each resumed task is flagged as started from
     * reserve-wifi and reported to the reserve-wifi listener with the arguments 5 and 2.
     */
    synchronized public void reserveWifiByMimeTypes(List<String> mimeTypes) {
        try {
            boolean taskCanResume;
            boolean isConnected = DownloadUtils.isWifi(DownloadComponentRegistry.getAppContext());
            if (!isConnected) {
                return;
            } else {
                for (int i = 0; i < downloadingTasks.size(); i++) {
                    int downloadId = downloadingTasks.keyAt(i);
                    DownloadTask task = downloadingTasks.get(downloadId);
                    if (task != null) {
                        DownloadInfo downloadInfo = task.getDownloadInfo();
                        if (downloadInfo != null && downloadInfo.getMimeType() != null &&
                                mimeTypes.contains(downloadInfo.getMimeType())) {
                            if (canResumeOnWifi(downloadInfo)) {
                                taskCanResume = true;
                            } else {
                                taskCanResume = false;
                            }

                            if (taskCanResume) {
                                downloadInfo.setAutoResumed(true);
                                downloadInfo.setShowNotificationForNetworkResumed(true);
                                submitTask(task);
                                // Set after submitTask because submitTask clears this flag on
                                // every call.
                                downloadInfo.setDownloadFromReserveWifi(true);
                                ReserveWifiStatusListener mReserveWifiListener = Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getReserveWifiStatusListener();
                                if (mReserveWifiListener != null) {
                                    mReserveWifiListener.onStatusChanged(downloadInfo, 5, 2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a paused download that asked to resume on wifi. A null info or any other
     * status gives false.
     */
    private boolean canResumeOnWifi(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        if (info.statusInPause()) {
            return info.isPauseReserveOnWifi();
        }
        return false;
    }

    /**
     * Passes every id from the subclass to resumeDownload, so each one goes through that
     * stop-and-pause path. A null list does nothing.
     */
    public void restartAll() {
        List<Integer> downloadIds = getAllDownloadIds();
        if (downloadIds == null) {
            return;
        }
        for (int downloadId : downloadIds) {
            resumeDownload(downloadId);
        }
    }

    protected abstract List<Integer> getAllDownloadIds();

    /**
     * Normalizes any retry status and removes the id's notification on the main thread. The rest
     * runs as a CPU-pool job. If the subclass has no runner for the id, the task's SUB listeners
     * get onCanceled directly, and deleteTaskAndFiles then clears files, the record and the maps.
     */
    public void cancelDownloadTask(final int downloadId, final boolean deleteFiles) {
        DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            prepareRetry(downloadInfo);
        }

        final int finalDownloadId = downloadId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().cancelNotification(finalDownloadId);
            }
        });

        DownloadComponentRegistry.postToCpuPoolMaybeSync(new Runnable() {
            @Override
            public void run() {
                DownloadTaskRunner handler = getDownloadServiceHandler(downloadId);
                if (handler == null) {
                    DownloadTask task = findTask(downloadId);
                    if (task != null) {
                        DownloadInfo deleteInfo = task.getDownloadInfo();
                        SparseArray<IDownloadListener> listenerMap = task.getDownloadListeners(ListenerType.SUB);
                        if (listenerMap != null) {
                            synchronized (listenerMap) {
                                for (int i = 0; i < listenerMap.size(); i++) {
                                    int key = listenerMap.keyAt(i);
                                    IDownloadListener listener = listenerMap.get(key);
                                    if (listener != null) {
                                        listener.onCanceled(deleteInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                deleteTaskAndFiles(downloadId, deleteFiles);
            }
        }, false);
    }

    /**
     * Runs under the instance lock from the CPU-pool job. It deletes files, erases and removes the
     * stored record, and clears the id from the failed, completed and pending maps and the
     * settings cache. Throwables are caught and printed so a failure does not reach the pool.
     */
    private void deleteTaskAndFiles(int downloadId, boolean deleteFiles) {
        synchronized (this) {
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{36904, 105, 74, 91, 108, 71, 95, 70, 68, 71, 73, 76, 109, 70, 79, 65, 70, 77}), decrypt_string.decrypt(new int[]{13932, 15, 0, 9, 13, 30, 40, 3, 27, 2, 0, 3, 13, 8, 40, 13, 24, 13, 37, 2, 63, 25, 14, 56, 4, 30, 9, 13, 8, 86, 86, 5, 8, 81}) + downloadId + decrypt_string.decrypt(new int[]{64495, 207, 139, 138, 131, 138, 155, 138, 187, 142, 157, 136, 138, 155, 169, 134, 131, 138, 210}) + deleteFiles);
            try {
                DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    // True deletes every download file. False deletes only the temp file at the
                    // info's temp path and name.
                    if (deleteFiles) {
                        DownloadUtils.deleteAllDownloadFiles(downloadInfo);
                    } else {
                        DownloadUtils.deleteFile(downloadInfo.getTempPath(), downloadInfo.getTempName());
                    }
                    downloadInfo.erase();
                }
                // A SQLite failure while removing the record is printed, and the in-memory cleanup
                // below still runs.
                try {
                    downloadStorage.removeDownloadInfo(downloadId);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                // Reports status -4 with same-task id 0. This drops the id and its whole same-task
                // group from downloadingTasks and advances the queue when the id is at its head.
                onStatusChanged(downloadId, 0, -4);
                if (failedTasks.get(downloadId) != null) {
                    failedTasks.remove(downloadId);
                }
                if (completedTasks.get(downloadId) != null) {
                    completedTasks.remove(downloadId);
                }

                pendingTasks.remove(downloadId);
                DownloadSettings.removeCache(downloadId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same start as cancelDownloadTask, with a retry reset and notification removal,
     * and then runs deleteDownloadRecord on the CPU pool. It does not notify listeners.
     */
    public void removeDownloadTask(final int downloadId, final boolean deleteFiles) {
        DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            prepareRetry(downloadInfo);
        }

        final int finalDownloadId = downloadId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().cancelNotification(finalDownloadId);
            }
        });

        DownloadComponentRegistry.postToCpuPoolMaybeSync(new Runnable() {
            @Override
            public void run() {
                getDownloadServiceHandler(downloadId);
                deleteDownloadRecord(downloadId, deleteFiles);
            }
        }, false);
    }

    /**
     * Deletes the files through deleteDownloadFiles with the given flag, erases the info, removes
     * the task data and writes the info back. Unlike deleteTaskAndFiles, it does not call
     * onStatusChanged, so downloadingTasks, the same-task groups and the queue are left as they
     * are.
     */
    private synchronized void deleteDownloadRecord(int downloadId, boolean deleteFiles) {
        try {
            DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                DownloadUtils.deleteDownloadFiles(downloadInfo, deleteFiles);
                downloadInfo.erase();
            }
            try {
                downloadStorage.removeDownloadTaskData(downloadId);
                downloadStorage.updateDownloadInfo(downloadInfo);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
            if (completedTasks.get(downloadId) != null) {
                completedTasks.remove(downloadId);
            }

            pendingTasks.remove(downloadId);
            DownloadSettings.removeCache(downloadId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to a downloading task. It sets the force-ignore flag on its info and resubmits
     * it through submitTask.
     */
    synchronized public void forceIgnoreRecommendSize(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setForceIgnoreRecommendSize(true);
                submitTask(task);
            }
        }
    }

    /**
     * Id 0 never counts as existing. Otherwise only the downloading and failed maps are checked,
     * so completed, retry-delay, async and pending tasks report false.
     */
    synchronized public boolean isTaskExist(int downloadId) {
        return downloadId != 0 && (
                downloadingTasks.get(downloadId) != null
                        || failedTasks.get(downloadId) != null
        );
    }

    /**
     * Searches the state maps through findTask, then the pendingTasks placeholders, so listeners
     * parked before a task existed can still be removed.
     */
    synchronized public void removeDownloadListener(int downloadId, int hashCode, IDownloadListener listener, ListenerType listenerType, boolean asyncNotify) {
        DownloadTask task = findTask(downloadId);
        if (task == null) {
            task = pendingTasks.get(downloadId);
        }
        if (task != null) {
            task.removeDownloadListener(hashCode, listener, listenerType, asyncNotify);
        }
    }

    /**
     * Always asks for the current terminal state to be replayed to the new listener.
     */
    synchronized public void addDownloadListener(int downloadId, int hashCode, IDownloadListener listener, ListenerType listenerType, boolean asyncNotify) {
        addDownloadListenerWithNotify(downloadId, hashCode, listener, listenerType, asyncNotify, true);
    }

    /**
     * Adds the listener to the known task. When asked, it replays a finished state to a new MAIN
     * or NOTIFICATION listener of an idle download. With no known task and flag 32768 enabled, the
     * listener is parked on a placeholder task for the stored download. For example, a listener
     * added for a stored download with status -2 is kept in pendingTasks until startDownloadTask
     * copies it over.
     */
    synchronized public void addDownloadListenerWithNotify(int downloadId, int hashCode, final IDownloadListener listener, final ListenerType listenerType, boolean asyncNotify, boolean fetchProgressInfoNow) {
        DownloadTask task = findTask(downloadId);
        if (task != null) {
            task.addDownloadListener(hashCode, listener, listenerType, asyncNotify);
            final DownloadInfo downloadInfo = task.getDownloadInfo();
            if (fetchProgressInfoNow) {
                if (downloadInfo != null && !isDownloadRunning(downloadId)) {
                    boolean isMainOrNotificationListener = listenerType == ListenerType.MAIN || listenerType == ListenerType.NOTIFICATION;
                    // A NOTIFICATION listener gets the replay only when the info allows
                    // notifications. A MAIN listener always gets it.
                    boolean canShowNotification = listenerType != ListenerType.NOTIFICATION || downloadInfo.canShowNotification();
                    if (isMainOrNotificationListener && canShowNotification) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // The status is read when the runnable runs on the main
                                    // thread. Only -3, which calls onSuccessed, and -1, which
                                    // calls onFailed with code 1000, are replayed, and any other
                                    // status gives no callback.
                                    if (downloadInfo.getStatus() == -3) {
                                        listener.onSuccessed(downloadInfo);
                                    } else if (downloadInfo.getStatus() == -1) {
                                        listener.onFailed(downloadInfo, new BaseException(1000, decrypt_string.decrypt(new int[]{15760, 228, 226, 233, 176, 241, 244, 244, 176, 252, 249, 227, 228, 245, 254, 245, 226, 176, 246, 255, 226, 176, 246, 241, 249, 252, 245, 244, 176, 228, 241, 227, 251})));
                                    }
                                }
                            }
                        });
                    }

                }
            }

        } else if (DownloadFlags.isEnabled(32768)) {
            DownloadInfo info = downloadStorage.getDownloadInfo(downloadId);
            // Stored downloads with status -3 get no placeholder. One placeholder per id is
            // created and then reused for later listeners.
            if (info != null && info.getStatus() != -3) {
                task = pendingTasks.get(downloadId);
                if (task == null) {
                    task = new DownloadTask(info);
                    pendingTasks.put(downloadId, task);
                }
                task.addDownloadListener(hashCode, listener, listenerType, asyncNotify);
            }
        }
    }

    /**
     * Searches downloading, failed, completed, retry-delay and async tasks in that order and
     * returns null when no map holds the id. The pendingTasks placeholders are not included.
     */
    private DownloadTask findTask(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task == null) {
            task = failedTasks.get(downloadId);
            if (task == null) {
                task = completedTasks.get(downloadId);
                if (task == null) {
                    task = retryDelayTasks.get(downloadId);
                    if (task == null) {
                        task = asyncTasks.get(downloadId);
                    }
                }
            }
        }
        return task;
    }

    /**
     * Returns null for an empty mime type. Otherwise it collects every id from the subclass whose
     * queried info has exactly this mime type. Locking happens per id inside queryDownloadInfo.
     */
    public List<DownloadInfo> getDownloadInfosByMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }

        List<Integer> downloadIds = getAllDownloadIds();
        List<DownloadInfo> result = new ArrayList<>();
        for (int downloadId : downloadIds) {
            DownloadInfo info = queryDownloadInfo(downloadId);
            if (info != null && mimeType.equals(info.getMimeType())) {
                result.add(info);
            }
        }
        return result;
    }

    public abstract void setDownloadServiceHandler(DownloadTaskRunner service);

    protected abstract DownloadTaskRunner getDownloadServiceHandler(int downloadId);

    /**
     * Stores the limit on the info when a record exists and always forwards it to the subclass's
     * setSpeedLimit.
     */
    public void setThrottleNetSpeed(int downloadId, long threadNetworkSpeed) {
        DownloadInfo downloadInfo = downloadStorage.getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            downloadInfo.setThrottleNetSpeed(threadNetworkSpeed);
        }
        setSpeedLimit(downloadId, threadNetworkSpeed);
    }

    /**
     * MAIN listeners are always notified. NOTIFICATION listeners are notified only when the task
     * allows notifications or the info auto-installs without a notification.
     */
    private void notifyListeners(final int statusCode, final BaseException baseException, DownloadTask downloadTask) {
        if (downloadTask != null) {
            final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            final SparseArray<IDownloadListener> downloadListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
            final SparseArray<IDownloadListener> notificationListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
            final boolean needNotify = downloadTask.canShowNotification() || downloadInfo.isAutoInstallWithoutNotification();
            DownloadStatusNotifier.notifyStatus(statusCode, downloadListeners, true, downloadInfo, baseException);
            DownloadStatusNotifier.notifyStatus(statusCode, notificationListeners, needNotify, downloadInfo, baseException);
        }
    }

    /**
     * Pops the head only when it has this id, then passes the new head, if any, to
     * startDownloadTask with forceRestart. For example, queue [A, B] with A finishing becomes [B]
     * and starts B. If the id is not the head, the head is passed to startDownloadTask again, and
     * its running checks decide whether anything happens.
     */
    private void removeFromQueue(int downloadId) {
        if (enqueuedTasks.isEmpty()) {
            return;
        }
        DownloadTask task = enqueuedTasks.getFirst();
        if (task != null && task.getDownloadId() == downloadId) {
            enqueuedTasks.poll();
        }
        if (enqueuedTasks.isEmpty()) {
            return;
        }
        task = enqueuedTasks.getFirst();
        if (task != null) {
            startDownloadTask(task, true);
        }
    }

    /**
     * With sameTaskId 0, the id and its whole group are dropped. Otherwise only that entry leaves
     * the group, and the id leaves downloadingTasks once the group is empty. For example, the
     * group {h1, h2} and a message for h1 leave {h2} with the id still downloading. A later
     * message for h2 empties the group and removes the id.
     */
    private void removeSameTask(int downloadId, int sameTaskId) {
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{2030, 175, 140, 157, 170, 129, 153, 128, 130, 129, 143, 138, 171, 128, 137, 135, 128, 139}), decrypt_string.decrypt(new int[]{18899, 161, 182, 190, 188, 165, 182, 135, 178, 160, 184, 243, 186, 183, 233, 243}) + downloadId + decrypt_string.decrypt(new int[]{5720, 120, 52, 49, 43, 44, 61, 54, 61, 42, 120, 48, 57, 43, 27, 55, 60, 61, 98, 120}) + sameTaskId);
        if (sameTaskId == 0) {
            downloadingTasks.remove(downloadId);
            sameTaskGroups.remove(downloadId);
        } else {
            SparseArray<DownloadTask> sameTasks = sameTaskGroups.get(downloadId);
            if (sameTasks != null) {
                sameTasks.remove(sameTaskId);
                // The logged count is the number of same-task entries still waiting for a terminal
                // status.
                DownloadLogger.debug(decrypt_string.decrypt(new int[]{2030, 175, 140, 157, 170, 129, 153, 128, 130, 129, 143, 138, 171, 128, 137, 135, 128, 139}), decrypt_string.decrypt(new int[]{15864, 153, 158, 140, 157, 138, 216, 156, 151, 143, 150, 148, 151, 153, 156, 172, 153, 139, 147, 175, 145, 140, 144, 180, 145, 139, 140, 157, 150, 157, 138, 181, 153, 136, 216, 138, 157, 149, 151, 142, 157, 172, 153, 139, 147, 216, 140, 153, 139, 147, 185, 138, 138, 153, 129, 214, 139, 145, 130, 157, 194, 216}) + sameTasks.size());
                if (sameTasks.size() == 0) {
                    downloadingTasks.remove(downloadId);
                    sameTaskGroups.remove(downloadId);
                }
            } else {
                downloadingTasks.remove(downloadId);
            }
        }
    }

    /**
     * Moves a task out of downloadingTasks according to the status code. Codes not listed here
     * change nothing.
     */
    synchronized public void onStatusChanged(int downloadId, int sameTaskId, int statusCode) {
        switch (statusCode) {
            // Status -6 records the task as completed without advancing the queue. Status -3 does
            // the same but also starts the next queued task.
            case -6:
                DownloadTask completedTask = downloadingTasks.get(downloadId);
                completedTasks.put(downloadId, completedTask);
                removeSameTask(downloadId, sameTaskId);
                break;
            case -7:
            case -1:
                // The task is recorded as failed only if it is still downloading, and an existing
                // failed entry is not overwritten. The queue advances either way.
                DownloadTask failedTask = downloadingTasks.get(downloadId);
                if (failedTask != null) {
                    if (failedTasks.get(downloadId) == null) {
                        failedTasks.put(downloadId, failedTask);
                    }
                    removeSameTask(downloadId, sameTaskId);
                }


                removeFromQueue(downloadId);
                break;
            case -4:
                removeSameTask(downloadId, sameTaskId);
                removeFromQueue(downloadId);
                break;
            case -3:
                DownloadTask downloadedTask = downloadingTasks.get(downloadId);
                completedTasks.put(downloadId, downloadedTask);
                removeSameTask(downloadId, sameTaskId);
                removeFromQueue(downloadId);
                break;
            case 7:
                // Status 7 follows the same rule as the failed case, but uses retryDelayTasks.
                DownloadTask retryDelayTask = downloadingTasks.get(downloadId);
                if (retryDelayTask != null) {
                    if (retryDelayTasks.get(downloadId) == null) {
                        retryDelayTasks.put(downloadId, retryDelayTask);
                    }
                    removeSameTask(downloadId, sameTaskId);
                }

                removeFromQueue(downloadId);
                break;
            case 8:
                // Status 8 copies the task to asyncTasks but leaves it in downloadingTasks, so the
                // id still counts as downloading.
                DownloadTask asyncTask = downloadingTasks.get(downloadId);
                if (asyncTask != null && asyncTasks.get(downloadId) == null) {
                    asyncTasks.put(downloadId, asyncTask);
                }
                removeFromQueue(downloadId);
                break;
        }
    }

    /**
     * msg.what is the status code, arg1 the download id and arg2 the same-task hash, where 0 means
     * the task in downloadingTasks. obj optionally carries the exception. If no task matches,
     * neither listeners nor the maps are touched. Listeners are notified before onStatusChanged
     * moves the task.
     */
    @Override
    public void handleMessage(Message msg) {

        int downloadId = msg.arg1;
        int sameTaskId = msg.arg2;
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{31995, 186, 153, 136, 191, 148, 140, 149, 151, 148, 154, 159, 190, 149, 156, 146, 149, 158}), decrypt_string.decrypt(new int[]{9402, 210, 219, 212, 222, 214, 223, 247, 201, 221, 154, 211, 222, 128, 154}) + downloadId + decrypt_string.decrypt(new int[]{45294, 206, 130, 135, 157, 154, 139, 128, 139, 156, 206, 134, 143, 157, 173, 129, 138, 139, 212, 206}) + sameTaskId);
        BaseException baseException = null;
        if (msg.obj instanceof Exception) {
            baseException = (BaseException) msg.obj;
        }
        synchronized (this) {
            DownloadTask downloadTask;
            if (sameTaskId == 0) {
                downloadTask = downloadingTasks.get(downloadId);
            } else {
                SparseArray<DownloadTask> sameTasks = sameTaskGroups.get(downloadId);
                if (sameTasks == null)
                    downloadTask = null;
                else
                    downloadTask = sameTasks.get(sameTaskId);
            }
            if (downloadTask != null) {
                notifyListeners(msg.what, baseException, downloadTask);
                onStatusChanged(downloadId, sameTaskId, msg.what);
            }
        }
    }
}
