/*
 * Tracks one download task's lifecycle, writing each state change into DownloadInfo and the
 * download cache database and then fanning the status code out to listener groups. Byte callbacks
 * build up in pendingBytes and are posted as progress only when a byte or time threshold is met;
 * onFileInfoReceived sets those thresholds, and both are zero until it runs. Completion runs
 * optional file verification, then the task's complete handlers, then the database finish records.
 * Errors are stored with a fallback write and may be rewritten as network-unavailable codes. Every
 * notification goes through updateStatus, which re-reads listeners from the task and posts to the
 * Handler or tells the task manager.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadHandleCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.CodedException;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.impls.AbsDownloadTaskManager;
import com.ss.android.socialbase.downloader.message.DownloadStatusNotifier;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载状态处理类，统一处理进度批量更新、状态流转和完成/失败分发
 */
public class DownloadStatusHandler {
    private static final String TAG = "ln";
    /**
     * Read once in the constructor from per-task settings, and false when the task has no
     * DownloadInfo; it only changes the order of steps in the two complete-from-existing-data
     * paths.
     */
    private final boolean useCache;
    private final DownloadDao database;
    /**
     * The three listener arrays are re-read from the task on every updateStatus call, so listeners
     * added after construction are still seen.
     */
    private SparseArray<IDownloadListener> primaryListeners;
    private SparseArray<IDownloadListener> secondaryListeners;
    private SparseArray<IDownloadListener> tertiaryListeners;
    private DownloadDepend depend;
    private DownloadInfo downloadInfo;
    private DownloadTask downloadTask;
    private MonitorDepend monitorDepend;
    /**
     * Both thresholds stay zero until onFileInfoReceived, so before then every byte callback after
     * the first passes the check.
     */
    private long minByteInterval;
    private int minProgressInterval;
    private final Handler handler;
    /**
     * Uptime in milliseconds of the last progress that passed the threshold; it stays zero until
     * the second byte callback, because the very first one posts without setting it.
     */
    private volatile long lastProgressTime = 0L;
    /**
     * Bytes received since the last posted progress; it is cleared when progress is posted and on
     * failure.
     */
    private final AtomicLong pendingBytes = new AtomicLong();
    /**
     * Set by onFileInfoReceived so that the next progress switches the stored status to 4 exactly
     * once.
     */
    private boolean progressStarted = false;
    /**
     * Makes the first byte callback of this handler always post, whatever the thresholds are.
     */
    private boolean firstProgressSent = false;

    public DownloadStatusHandler(DownloadTask task, Handler handler) {
        this.downloadTask = task;
        // Fills the info, listener and depend fields from the task before anything reads them.
        refreshFields();
        this.handler = handler;
        this.database = DownloadComponentRegistry.getDownloadCache();
        DownloadInfo info = task.getDownloadInfo();
        if (info != null) {
            DownloadSettings settings = DownloadSettings.getByTaskId(info.getId());
            this.useCache = settings.getBoolean(decrypt_string.decrypt(new int[]{3959, 17, 30, 15, 40, 4, 3, 22, 5, 3,
                    40, 0, 30, 3, 31, 40, 17, 30, 27, 18, 40, 18, 15, 30, 4, 3, 40, 2, 7, 19, 22, 3, 18, 40, 18, 5, 5,
                    24, 5}));
        } else {
            this.useCache = false;
        }
    }

    /**
     * Does nothing when the task is null, so the cached fields keep their previous values.
     */
    private void refreshFields() {
        if (this.downloadTask != null) {
            this.downloadInfo = this.downloadTask.getDownloadInfo();
            this.primaryListeners = this.downloadTask.getDownloadListeners(ListenerType.MAIN);
            this.secondaryListeners = this.downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
            this.tertiaryListeners = this.downloadTask.getDownloadListeners(ListenerType.SUB);
            this.depend = this.downloadTask.getDepend();
            this.monitorDepend = this.downloadTask.getMonitorDepend();
        }
    }

    /**
     * Status 1 is set on the info at once, but the database write and the listener notification
     * run later on the default executor; if no executor is registered, neither happens.
     */
    public void onDownloadStart() {
        if (this.downloadInfo.canSkipStatusHandler()) {
            return;
        }
        this.downloadInfo.setStatus(1);
        scheduleDbUpdate();
    }

    private void scheduleDbUpdate() {
        Executor executor = DownloadComponentRegistry.getDefaultExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The start is recorded in the database before listeners hear status 1, so a
                    // listener that reads the store sees the started task.
                    DownloadStatusHandler.this.database.onDownloadTaskStart(DownloadStatusHandler.this.downloadInfo.getId());
                    DownloadStatusHandler.this.sendStatus(1, null);
                }
            });
        }
    }

    /**
     * A pending skip flag is used up by this call, and the resume is not recorded or announced. A
     * first download also emits 6 before 2; updateStatus stores 6 as 2, so the info ends at status
     * 2 either way.
     */
    public void resumeDownload() {
        if (this.downloadInfo.canSkipStatusHandler()) {
            this.downloadInfo.changeSkipStatus();
            return;
        }
        this.database.onDownloadTaskResume(this.downloadInfo.getId());
        if (this.downloadInfo.isFirstDownload()) {
            sendStatus(6, null);
        }
        sendStatus(2, null);
    }

    public void onFileInfoReceived(long totalBytes, String eTag, String fileName) {
        this.downloadInfo.setTotalBytes(totalBytes);
        this.downloadInfo.seteTag(eTag);
        // An incoming file name is used only when the info has no name yet, so a name set earlier
        // is kept.
        if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(this.downloadInfo.getName())) {
            this.downloadInfo.setName(fileName);
        }
        try {
            // A failing database write is only printed, so status 3 and the threshold setup below
            // still happen.
            this.database.updateFileInfo(this.downloadInfo.getId(), totalBytes, eTag, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendStatus(3, null);
        // The thresholds are computed after status 3 is sent, using the total size just received.
        this.minByteInterval = this.downloadInfo.getMinByteIntervalForPostToMainThread(totalBytes);
        this.minProgressInterval = this.downloadInfo.getMinProgressTimeMsInterval();
        this.progressStarted = true;
        DownloadRetryManager.getInstance().onRetryRequested();
    }

    /**
     * Returns whether this call passed the progress threshold. curBytes is increased before the
     * check so that the completion comparison in postProgressIfNeeded sees the new count.
     */
    public boolean onBytesReceived(long bytesWritten) {
        this.pendingBytes.addAndGet(bytesWritten);
        this.downloadInfo.increaseCurBytes(bytesWritten);
        long uptimeMillis = SystemClock.uptimeMillis();
        boolean shouldPost = shouldPostProgress(uptimeMillis);
        return postProgressIfNeeded(uptimeMillis, shouldPost);
    }

    /**
     * Status -4 reaches only the SUB listeners, because updateStatus returns before the Handler
     * and task-manager path for this code.
     */
    public void onRetryDelay() {
        sendStatus(-4, null);
    }

    public void onPaused() {
        // The info status is set before the database write, and SQLite errors are only printed, so
        // the pause is still announced.
        this.downloadInfo.setStatus(-2);
        try {
            this.database.onDownloadTaskPause(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        sendStatus(-2, null);
    }

    public void onCanceled() {
        // Same order as a pause: the status is set first, a failed database write is printed, and
        // -7 is still sent.
        this.downloadInfo.setStatus(-7);
        try {
            this.database.onDownloadTaskCancel(this.downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        sendStatus(-7, null);
    }

    public void onFailure(BaseException exception, boolean allowRetry) {
        this.downloadInfo.setFirstDownload(false);
        // Clears the bytes counted toward the threshold so leftovers from the failed attempt do
        // not trigger an early post on the next attempt.
        this.pendingBytes.set(0L);
        sendFailureStatus(exception, allowRetry);
    }

    public void onSegmentFailed(DownloadSegment segment, BaseException exception, boolean allowRetry) {
        this.downloadInfo.setFirstDownload(false);
        this.pendingBytes.set(0L);
        this.database.onDownloadTaskRetry(this.downloadInfo.getId());
        // Sends 10 when a retry is allowed and 9 otherwise, always notifying, after the retry is
        // recorded in the database.
        updateStatus(allowRetry ? 10 : 9, exception, true);
    }

    public void onError(BaseException exception) {
        this.downloadInfo.setFirstDownload(false);
        handleError(exception);
    }

    /**
     * When the cause is SQLiteFullException only the fallback write is tried. Otherwise the
     * regular error write, which carries curBytes, is tried first, and a SQLiteException from it
     * falls back. A failing fallback is only printed, and non-SQLite exceptions from the regular
     * write propagate.
     */
    private void handleError(BaseException exception) {
        Log.d(TAG, decrypt_string.decrypt(new int[]{58359, 159, 150, 153, 147, 155, 146, 178, 133, 133, 152, 133, 205,
                205}) + exception + decrypt_string.decrypt(new int[]{28261, 69, 104, 111})
                + Log.getStackTraceString(new Throwable()));
        if (exception != null && exception.getCause() != null && (exception.getCause() instanceof SQLiteFullException)) {
            try {
                this.database.onDownloadTaskErrorFallback(this.downloadInfo.getId());
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.database.onDownloadTaskError(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
            } catch (SQLiteException e2) {
                try {
                    this.database.onDownloadTaskErrorFallback(this.downloadInfo.getId());
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }
        // The possibly rewritten exception is stored on the info and sent, so listeners and later
        // readers see the same error.
        BaseException checked = checkNetworkException(exception);
        this.downloadInfo.setFailedException(checked);
        // A RetryableException is reported as paused (-2) rather than failed (-1).
        int statusToSend = checked instanceof RetryableException ? -2 : -1;
        sendStatus(statusToSend, checked);
        // This per-task setting defaults to 0; only a positive value hands the failed info to the
        // retry manager.
        int retryCount = DownloadSettings.getByTaskId(this.downloadInfo.getId()).getInt(decrypt_string.decrypt(
                new int[]{34176, 242, 229, 244, 242, 249, 223, 243, 227, 232, 229, 228, 245, 236, 229}), 0);
        if (retryCount > 0) {
            DownloadRetryManager.getInstance().onTaskFailed(this.downloadInfo);
        }
    }

    /**
     * Applies only when a per-task setting (default 1) equals 1 and the exception counts as a
     * network error. If an app context exists and the network is unavailable, it returns a new
     * exception with the same message, code 1013 for wifi-only tasks and 1049 otherwise; in every
     * other case the input is returned unchanged.
     */
    private BaseException checkNetworkException(BaseException exception) {
        if (DownloadSettings.getByTaskId(this.downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{28583, 195,
                200, 208, 201, 203, 200, 198, 195, 248, 193, 198, 206, 203, 194, 195, 248, 196, 207, 194, 196, 204,
                248, 201, 194, 211}), 1) == 1 && DownloadUtils.isNetworkException(exception)) {
            Context appContext = DownloadComponentRegistry.getAppContext();
            if (appContext != null && !DownloadUtils.isNetworkAvailable(appContext)) {
                return new BaseException(this.downloadInfo.isOnlyWifi() ? 1013 : 1049, exception.getErrorMessage());
            }
            return exception;
        }
        return exception;
    }

    public void verifyAndFinish() {
        this.downloadInfo.setFirstDownload(false);
        // Passes on when verification is ignored or the byte counts match. For example, total 5000
        // and cur 4000 with verification on skips this block and ends with error 1027.
        if (this.downloadInfo.isIgnoreDataVerify() || this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes()) {
            // A matching but empty download (cur 0 and total 0) fails with 1026 instead of being
            // treated as complete.
            if (this.downloadInfo.getCurBytes() <= 0) {
                DownloadLogger.debug(TAG, this.downloadInfo.getErrorBytesLog());
                onError(new CodedException(1026, decrypt_string.decrypt(new int[]{17604, 167, 177, 182, 134, 189, 176,
                        161, 183, 228, 173, 183, 228, 244, 232, 228, 166, 189, 176, 161, 183, 228, 167, 172, 165, 170,
                        163, 161, 160, 228, 179, 173, 176, 172, 228, 180, 182, 171, 167, 161, 183, 183, 228, 254, 228})
                        + this.downloadInfo.getByteInvalidRetryStatus()));
                return;
            } else if (this.downloadInfo.isIgnoreDataVerify() || this.downloadInfo.getTotalBytes() > 0) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{15773}) + this.downloadInfo.getName()
                        + decrypt_string.decrypt(new int[]{52215, 215, 152, 153, 180, 152, 154, 135, 155, 146, 131, 146,
                        147, 215, 132, 131, 150, 133, 131, 215, 132, 150, 129, 146, 215, 145, 158, 155, 146, 215, 150,
                        132, 215, 131, 150, 133, 144, 146, 131, 215, 153, 150, 154, 146}));
                // The task's current monitor depend is preferred over the cached field when a task
                // is present.
                MonitorDepend depend = this.monitorDepend;
                if (this.downloadTask != null) {
                    depend = this.downloadTask.getMonitorDepend();
                }
                // The outcome arrives through the callback: success goes to completeSuccess and
                // failure to onError, so this method returns before completion is known.
                DownloadUtils.verifyDownloadedFile(this.downloadInfo, depend, new DownloadHandleCallback() {
                    @Override
                    public void onSuccess() {
                        DownloadStatusHandler.this.completeSuccess();
                    }

                    @Override
                    public void onFailed(BaseException baseException) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(decrypt_string.decrypt(new int[]{59462, 53, 39, 48, 35, 0, 47, 42, 35, 7, 53, 18, 39,
                                52, 33, 35, 50, 8, 39, 43, 35, 102, 41, 40, 0, 39, 47, 42, 35, 34, 102, 124, 102}));
                        sb.append(baseException != null ? baseException.getErrorMessage()
                                : decrypt_string.decrypt(new int[]{37093}));
                        DownloadLogger.debug(TAG, sb.toString());
                        DownloadStatusHandler.this.onError(baseException);
                    }
                });
                return;
            } else {
                DownloadLogger.debug(TAG, this.downloadInfo.getErrorBytesLog());
                onError(new CodedException(1044, decrypt_string.decrypt(new int[]{50799, 59, 0, 27, 14, 3, 45, 22, 27,
                        10, 28, 79, 6, 28, 79, 95, 67, 79, 13, 22, 27, 10, 28, 79, 12, 7, 14, 1, 8, 10, 11, 79, 24, 6,
                        27, 7, 79, 31, 29, 0, 12, 10, 28, 28, 79, 85, 79}) + this.downloadInfo.getByteInvalidRetryStatus()));
                return;
            }
        }
        DownloadLogger.debug(TAG, this.downloadInfo.getErrorBytesLog());
        onError(new CodedException(1027, decrypt_string.decrypt(new int[]{41598, 29, 11, 12, 12, 27, 16, 10, 94, 28, 7,
                10, 27, 13, 94, 23, 13, 94, 16, 17, 10, 94, 27, 15, 11, 31, 18, 13, 94, 10, 17, 94, 10, 17, 10, 31, 18,
                94, 28, 7, 10, 27, 13, 82, 94, 28, 7, 10, 27, 13, 94, 29, 22, 31, 16, 25, 27, 26, 94, 9, 23, 10, 22, 94,
                14, 12, 17, 29, 27, 13, 13, 94, 68, 94}) + this.downloadInfo.getByteInvalidRetryStatus()));
    }

    /**
     * The complete handlers run first; if one throws a BaseException, that error is reported and
     * -3 is never sent. Status -3 is sent before the database records are written, and any
     * Throwable from those later steps becomes error 1008, so listeners can see -3 followed by an
     * error status.
     */
    private void completeSuccess() {
        try {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{40133, 182, 164, 179, 160, 131, 172, 169, 160,
                    132, 182, 145, 164, 183, 162, 160, 177, 139, 164, 168, 160, 229, 170, 171, 150, 176, 166, 166, 160,
                    182, 182}));
            try {
                runCompleteHandlers();
            } catch (BaseException baseException) {
                onError(baseException);
                return;
            }
            this.downloadInfo.setFirstSuccess(false);
            this.downloadInfo.setSuccessByCache(false);
            sendStatus(-3, null);
            this.database.onDownloadTaskCompleted(this.downloadInfo.getId(), this.downloadInfo.getTotalBytes());
            this.database.clearDownloadTaskRecords(this.downloadInfo.getId());
            this.database.onDownloadTaskFinished(this.downloadInfo.getId());
        } catch (Throwable th) {
            onError(new BaseException(1008, DownloadUtils.getErrorMessage(th,
                    decrypt_string.decrypt(new int[]{20914, 221, 220, 241, 221, 223, 194, 222, 215, 198, 215, 214}))));
        }
    }

    /**
     * Errors from complete handlers propagate to the caller here instead of going to onError. Both
     * branches do the same steps, except that with useCache the whole info is also persisted
     * before the task is marked finished.
     */
    public void completeFromCache() throws BaseException {
        String message = decrypt_string.decrypt(new int[]{58610, 157, 156, 177, 157, 159, 130, 158, 151, 134, 151, 180,
                157, 128, 180, 155, 158, 151, 183, 138, 155, 129, 134});
        if (this.useCache) {
            runCompleteHandlers();
            DownloadLogger.debug(TAG, message);
            this.downloadInfo.setSuccessByCache(true);
            sendStatus(-3, null);
            this.database.onDownloadTaskCompleted(this.downloadInfo.getId(), this.downloadInfo.getTotalBytes());
            this.database.clearDownloadTaskRecords(this.downloadInfo.getId());
            this.database.updateDownloadInfo(this.downloadInfo);
            this.database.onDownloadTaskFinished(this.downloadInfo.getId());
            return;
        }
        runCompleteHandlers();
        DownloadLogger.debug(TAG, message);
        this.downloadInfo.setSuccessByCache(true);
        sendStatus(-3, null);
        this.database.onDownloadTaskCompleted(this.downloadInfo.getId(), this.downloadInfo.getTotalBytes());
        this.database.clearDownloadTaskRecords(this.downloadInfo.getId());
        this.database.onDownloadTaskFinished(this.downloadInfo.getId());
    }

    /**
     * Unlike the other completion paths, this one writes no completed or finished records, only
     * the full info. With useCache the info is persisted after the file is applied and -3 is sent;
     * otherwise it is persisted before the file is applied.
     */
    public void completeFromDownloadedFile(String filePath) throws BaseException {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{28236, 35, 34, 15, 35, 33, 60, 32, 41, 56, 41, 10,
                35, 62, 10, 37, 32, 41, 9, 52, 37, 63, 56, 108, 41, 52, 37, 63, 56, 24, 45, 62, 43, 41, 56, 10, 37, 32,
                41, 2, 45, 33, 41, 108, 37, 63, 108}) + filePath + decrypt_string.decrypt(new int[]{65192, 136, 202, 221,
                220, 136, 203, 221, 218, 230, 201, 197, 205, 136, 193, 219, 136}) + this.downloadInfo.getName());
        if (this.useCache) {
            DownloadUtils.applyDownloadedFile(this.downloadInfo, filePath);
            runCompleteHandlers();
            this.downloadInfo.setSuccessByCache(true);
            sendStatus(-3, null);
            this.database.updateDownloadInfo(this.downloadInfo);
            return;
        }
        this.database.updateDownloadInfo(this.downloadInfo);
        DownloadUtils.applyDownloadedFile(this.downloadInfo, filePath);
        this.downloadInfo.setSuccessByCache(true);
        runCompleteHandlers();
        sendStatus(-3, null);
    }

    /**
     * With no handlers this does nothing and status 11 is not sent. Otherwise it sends 11 and
     * persists the info, then calls onDownloadFinished on each handler whose isDownloadValid is
     * true and persists after each one. The first failure stops the remaining handlers, and a
     * non-BaseException is wrapped with code 1071.
     */
    private void runCompleteHandlers() throws BaseException {
        List<DownloadCompleteHandler> handlers = this.downloadTask.getDownloadCompleteHandlers();
        if (!handlers.isEmpty()) {
            DownloadInfo info = this.downloadInfo;
            sendStatus(11, null);
            this.database.updateDownloadInfo(info);
            for (DownloadCompleteHandler handler : handlers) {
                try {
                    if (handler.isDownloadValid(info)) {
                        handler.onDownloadFinished(info);
                        this.database.updateDownloadInfo(info);
                    }
                } catch (BaseException e) {
                    throw e;
                } catch (Throwable th) {
                    throw new BaseException(1071, th);
                }
            }
        }
    }

    private boolean postProgressIfNeeded(long uptimeMillis, boolean shouldPost) {
        // When all bytes have arrived, progress is written to the database only and no status is
        // sent; completion is announced elsewhere. The threshold state has already been reset by
        // shouldPostProgress at this point.
        if (this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes()) {
            try {
                this.database.onDownloadTaskProgress(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        if (this.progressStarted) {
            this.progressStarted = false;
            this.downloadInfo.setStatus(4);
        }
        // Even when shouldNotify is false, updateStatus still notifies the SUB listeners and the
        // task manager, so only the Handler posting depends on the threshold.
        updateStatus(4, null, this.downloadInfo.isNeedPostProgress() && shouldPost);
        return shouldPost;
    }

    // 累计字节数或间隔时间达到阈值时才向外分发进度，首次进度总是分发
    private boolean shouldPostProgress(long uptimeMillis) {
        if (!this.firstProgressSent) {
            this.firstProgressSent = true;
            return true;
        }
        long timeSinceLast = uptimeMillis - this.lastProgressTime;
        boolean reachedBytes = this.pendingBytes.get() >= this.minByteInterval;
        boolean reachedTime = timeSinceLast >= this.minProgressInterval;
        boolean shouldPost = reachedBytes || reachedTime;
        if (shouldPost) {
            this.lastProgressTime = uptimeMillis;
            this.pendingBytes.set(0L);
        }
        return shouldPost;
    }

    private void sendFailureStatus(BaseException exception, boolean allowRetry) {
        // The retry is recorded in the database before status 7 (retry allowed) or 5 is sent.
        this.database.onDownloadTaskRetry(this.downloadInfo.getId());
        sendStatus(allowRetry ? 7 : 5, exception);
    }

    private void sendStatus(int status, BaseException baseException) {
        updateStatus(status, baseException, true);
    }

    /**
     * Skips updateStatus, so no listener is notified and nothing is reported to the monitor; only
     * the task manager hears status 8.
     */
    public void onAsyncHandlePending() {
        this.downloadInfo.setStatus(8);
        this.downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.PENDING);
        AbsDownloadTaskManager taskManager = DownloadComponentRegistry.getDownloadTaskManager();
        if (taskManager != null) {
            taskManager.onStatusChanged(this.downloadInfo.getId(), this.downloadTask.getHashCodeForSameTask(), 8);
        }
    }

    private void updateStatus(int status, BaseException exception, boolean shouldNotify) {
        int oldStatus = this.downloadInfo.getStatus();
        // Progress that arrives after success is dropped, so a late byte callback cannot move a
        // completed task back to status 4.
        if (oldStatus == -3 && status == 4) {
            return;
        }
        refreshFields();
        // Download-time bookkeeping is skipped for progress and otherwise depends on the
        // DownloadStatus predicates for the code.
        if (status != 4) {
            if (DownloadStatus.isRealTimeUploadStatus(status)) {
                this.downloadInfo.updateRealDownloadTime(false);
                if (DownloadStatus.isTimeUploadStatus(status)) {
                    this.downloadInfo.updateDownloadTime();
                }
            }
        }
        // Monitor reporting is skipped for infos flagged as having listeners added to the same
        // task.
        if (!this.downloadInfo.isAddListenerToSameTask()) {
            DownloadMonitorUtils.reportDownloadStatus(this.downloadTask, exception, status);
        }
        // Code 6 is stored as 2 and -6 as -3, while listeners still receive the raw code.
        if (status == 6) {
            this.downloadInfo.setStatus(2);
        } else if (status == -6) {
            this.downloadInfo.setStatus(-3);
        } else {
            this.downloadInfo.setStatus(status);
        }
        // Leaving success or failure marks any in-progress retry-delay, async-handle or
        // byte-invalid retry as finished.
        if (oldStatus == -3 || oldStatus == -1) {
            if (this.downloadInfo.getRetryDelayStatus() == RetryDelayStatus.IN_PROGRESS) {
                this.downloadInfo.setRetryDelayStatus(RetryDelayStatus.FINISHED);
            }
            if (this.downloadInfo.getAsyncHandleStatus() == AsyncHandleStatus.IN_PROGRESS) {
                this.downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.FINISHED);
            }
            if (this.downloadInfo.getByteInvalidRetryStatus() == ByteInvalidRetryStatus.IN_PROGRESS) {
                this.downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.FINISHED);
            }
        }
        // SUB listeners are notified synchronously for every code and every call, including
        // suppressed progress and -4.
        DownloadStatusNotifier.notifyListeners(status, this.tertiaryListeners, true, this.downloadInfo, exception);
        if (status == -4) {
            return;
        }
        // The message carries the status as what, the task id as arg1, the same-task hash as arg2
        // and the exception as obj. MAIN listeners take precedence; NOTIFICATION listeners qualify
        // only when a notification can be shown or auto-install is set. Otherwise, including when
        // shouldNotify is false, the task manager is told directly.
        if (shouldNotify && this.handler != null && this.primaryListeners != null && this.primaryListeners.size() > 0) {
            this.handler.obtainMessage(status, this.downloadInfo.getId(), this.downloadTask.getHashCodeForSameTask(), exception).sendToTarget();
        } else if (shouldNotify && this.handler != null && this.secondaryListeners != null && this.secondaryListeners.size() > 0 && (this.downloadInfo.canShowNotification() || this.downloadInfo.isAutoInstallWithoutNotification())) {
            this.handler.obtainMessage(status, this.downloadInfo.getId(), this.downloadTask.getHashCodeForSameTask(), exception).sendToTarget();
        } else {
            AbsDownloadTaskManager taskManager = DownloadComponentRegistry.getDownloadTaskManager();
            if (taskManager != null) {
                taskManager.onStatusChanged(this.downloadInfo.getId(), this.downloadTask.getHashCodeForSameTask(), status);
            }
        }
    }
}
