/*
 * Runs one APK download task end to end. run takes a shared lock, then downloadTask checks the
 * task's flag and expiry, prepares the work directory and target file, reconciles any earlier file
 * and database record in checkDownloadedFile, and starts a segmented download wrapped in a timed
 * request. Progress flows from the download's ProgressListener into the notification,
 * ApkStateCache, the task's stored values and the StatusCallback, while status changes in
 * ApkStateCache flow back to pause or cancel the running download. Afterwards the file is checked
 * as a package, some failures get one repeat depending on bit flags in the plugin state store, and
 * the final code is mapped to a cached status, stored and reported.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadNotification;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadNotifier;
import com.qq.e.comm.plugin.apkmanager.notification.PendingIntentFactory;
import com.qq.e.comm.plugin.apkmanager.cleanup.CleanupPolicy;
import com.qq.e.comm.plugin.apkmanager.cleanup.ExpiryChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.download.Download;
import com.qq.e.comm.plugin.download.ErrorCodes;
import com.qq.e.comm.plugin.download.ProgressListener;
import com.qq.e.comm.plugin.download.TaskConfig;
import com.qq.e.comm.plugin.download.request.RetryPolicy;
import com.qq.e.comm.plugin.download.task.TimedRequest;
import com.qq.e.comm.plugin.download.SegmentDownloadTask;
import com.qq.e.comm.plugin.edgeanalytics.EdgeConfigFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.CacheCleaner;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

class ApkDownloader implements ApkDownloadListener
{

    private final Context context;
    private final ApkDownloadTask task;
    private final Intent intent;
    /**
     * Notification handle built in the constructor; it is read through downloader() so that icon
     * loading can be attached lazily.
     */
    private  DownloadNotification downloader;
    /**
     * Started at most once, by the first downloader() call made while the task has a non-empty
     * MD5; applyIcon reads it only if it has already finished.
     */
    private  Future<Bitmap> iconFuture;
    /**
     * Optional callback, null until setListener is called; every use checks for null, so without
     * it the download still runs but nothing is told.
     */
    private  StatusCallback listener;
    private final IntConfig intConfig;
    private ConfigMode sourceType;
    private final CleanupPolicy cleanupPolicy;
    /**
     * Zero until the first progress callback, which stores the reported total on the task and
     * persists it once for the lifetime of this object.
     */
    private long contentLength = 0l;
    /**
     * Listener registered in ApkStateCache for the current attempt; it is replaced on every
     * startDownload and removed in the finally block of downloadSafely.
     */
    private ApkStatusListener progressListener;
    /**
     * Held for the whole of downloadSafely, so downloaders sharing this lock run their downloads
     * one at a time.
     */
    private final Lock lock;

    public ApkDownloader(Context context, ApkDownloadTask task, Intent intent, Lock lock)
    {
        this.context = context;
        // The device type is read once here; it chooses the IntConfig (and so the segment count)
        // and which metric event id reportSpeed sends.
        sourceType = PluginManager.getInstance().getConfig().getDeviceType();
        intConfig = new IntConfig(sourceType);
        cleanupPolicy = new ExpiryChecker();
        this.task = task;
        this.intent = intent;
        // Needs context, task and intent already assigned, because the notifier and its
        // pending-intent factory are built from them.
        initDownloadHandle();
        this.lock = lock;
    }

    /**
     * Returns 0 when the download should go ahead, or 7 (paused), 8 (cancelled) or 9 (needs reset)
     * to stop it. An existing valid file marks the cached status 8, while an invalid file is
     * deleted and the progress and status are cleared. On the go-ahead path it also removes files
     * from a different channel, resets progress for a fresh start, and stores the task with status
     * 4.
     */
    private int checkDownloadedFile(File file, ApkDownloadTask task)
    {
        int status = ApkStateCache.getInstance().checkInstalled(context, task.getPosId());


        Logger.log(decrypt_string.decrypt(new int[]{26273, 194, 201, 196, 194, 202, 129, 192, 209, 202, 129, 210, 213, 192, 213, 212, 210, 155}) + status);

        if (file.exists())
        {
            if (ApkPackageHelper.isApkValid(file, task.getPosId(), context))
            {
                ApkDownloadTask old = ApkDownloadDbHelper.getInstance(context).findByKey(task.getPosId());
                long oldContentLength = old == null ? 0 : old.getLong(decrypt_string.decrypt(new int[]{5157, 81, 74, 81, 68, 73, 118, 76, 95, 64}));
                long newConetentLength = file.length();
                // A mismatch is reported only when a length was recorded earlier; for example a
                // stored 1000 against a 900-byte file is reported, while a stored 0 or a missing
                // record is not.
                if (oldContentLength > 0 && oldContentLength != newConetentLength)
                {
                    ApkDownloadReporter.reportTiming(old, oldContentLength, newConetentLength);
                }
                Logger.log(decrypt_string.decrypt(new int[]{53761, 96, 113, 106, 33, 100, 121, 104, 114, 117, 33, 96, 111, 101, 33, 119, 96, 109, 104, 101}));
                ApkStateCache.getInstance().setStatus(task.getPosId(), 8);
            } else
            {
                file.delete();
                markFailed(task);
            }
        } else
        {
            if (DialogModeChecker.needsReset(status))
            {
                markFailed(task);
            }
        }

        // Read again because the branches above may have changed the cached status.
        status = ApkStateCache.getInstance().checkInstalled(context, task.getPosId());

        Logger.log(decrypt_string.decrypt(new int[]{21695, 222, 217, 203, 218, 205, 159, 220, 215, 218, 220, 212, 159, 204, 203, 222, 203, 202, 204, 159, 214, 204, 133}) + status + decrypt_string.decrypt(new int[]{15445, 117}) + task.getStatus());

        if (DialogModeChecker.isPaused(status))
        {
            return 7;
        }

        if (DialogModeChecker.isCancelled(status))
        {
            return 8;
        }

        if (DialogModeChecker.needsReset(status))
        {
            return 9;
        }

        ApkDownloadDbHelper helper = ApkDownloadDbHelper.getInstance(context);
        ApkDownloadTask old = helper.findByKey(task.getPosId());
        cleanupOldTask(old, task, file);

        // Status 0 means a fresh start: stored and cached progress are zeroed, and the event
        // recorded depends on whether an old record exists and the package already counts as
        // downloaded.
        if (status == 0)
        {
            notifyStatusChanged(3);
            Logger.log(decrypt_string.decrypt(new int[]{32801, 83, 68, 82, 68, 85, 1, 69, 78, 86, 79, 77, 78, 64, 69, 1, 85, 64, 82, 74, 1, 81, 83, 78, 70, 83, 68, 82, 82, 1, 64, 79, 69, 1, 85, 78, 85, 64, 77}));
            task.putInt(decrypt_string.decrypt(new int[]{26623, 143, 141, 144, 152, 141, 154, 140, 140}), 0);
            ApkStateCache.getInstance().resetProgress(task.getPosId());
            if (old != null && ApkPackageHelper.isApkDownloaded(task))
            {
                PackageStatsRegistry.recordStatusWithExtra(4001005, task, 1, 103);
            } else
            {
                PackageStatsRegistry.recordEvent(4001001, task);
            }
        }

        Logger.log(decrypt_string.decrypt(new int[]{60756, 39, 49, 32, 116, 48, 59, 35, 58, 56, 59, 53, 48, 116, 32, 53, 39, 63, 116, 32, 59, 116, 48, 59, 35, 58, 56, 59, 53, 48, 61, 58, 51}));
        ApkStateCache.getInstance().setStatus(task.getPosId(), 4);


        task.setStatus(4);
        if (old == null)
        {
            helper.insert(task);
        } else
        {
            // Carries over the stored record's code so that the update does not replace it.
            task.setCode(old.getCode());
            helper.saveOrUpdate(task);
        }

        return 0;
    }

    private Download buildDownloader(ApkDownloadTask task, File apkFile)
    {
        // Segments the file with the count from intConfig on the shared cached pool; the temp file
        // is prepared before the task is wrapped with a retry policy chosen by the task type.
        SegmentDownloadTask downloadTask = new SegmentDownloadTask(task.getChannel(), apkFile, intConfig.readInt(), new TaskConfig.Builder().setExecutor(ThreadUtil.sharedCachedPool).build(), false, ApkConfig.getErrorMessage());
        downloadTask.prepareTempFile(true);
        return new TimedRequest(downloadTask, new RetryPolicy(task.getType()));
    }

    /**
     * Picks a fixed user-facing message by error category, tested in the order paused, network,
     * verify, low storage and then a default, so the first matching category wins.
     */
    private String describeStatus(int statusCode)
    {
        if (ErrorCodes.isPaused(statusCode))
        {
            return decrypt_string.decrypt(new int[]{5607, 105017, 95810, 83927, 105015, 102850, 82081, 92854, 92987, 125675, 95077, 83387, 89068, 105114, 125675, 91486, 82972, 105022, 99371, 92928, 92938, 125670});
        }

        if (ErrorCodes.isNetworkError(statusCode))
        {
            return decrypt_string.decrypt(new int[]{26146, 80848, 65696, 79486});
        }

        if (ErrorCodes.isVerifyError(statusCode))
        {
            return decrypt_string.decrypt(new int[]{23936, 76427, 119031, 80613, 74449, 74588, 68730, 116846, 115992, 70406, 107148, 66155, 69179, 79168, 80485, 74449, 74588, 79587, 66488, 67982, 77113, 119385, 117836, 117837, 120405, 68007, 107137});
        }

        if (ErrorCodes.isLowStorage(statusCode))
        {
            return decrypt_string.decrypt(new int[]{24351, 66631, 69559, 68734, 69906, 68848, 76343, 81161, 122650, 66631, 69559, 75109, 117483, 69906, 119468, 106515, 65780, 68772, 79839, 80122, 66631, 69559, 68734, 77225, 81694, 68369, 77734, 118982, 118483, 118482, 120010, 68408, 106526});
        }

        return decrypt_string.decrypt(new int[]{12845, 83250, 107130, 86931, 118049, 97318, 114000, 92956, 114440, 97451, 118049, 84000, 91683, 82580, 114164, 107489, 107488, 113144, 91658});
    }

    private void initDownloadHandle()
    {
        downloader = new DownloadNotifier(context, task);
        downloader.setIntentProvider(new PendingIntentFactory(intent, task, context));
    }

    private void reportStatus(int code, String desc)
    {
        reportStatusAndFile(code, desc, null);
    }

    /**
     * Reports to the download reporter, then the package stats registry, then the optional
     * callback, always passing the same code, text and file.
     */
    private void reportStatusAndFile(int code, String desc, File outFile)
    {
        ApkDownloadReporter.reportDownloadStatus(code, desc, task, outFile);
        PackageStatsRegistry.recordStatus(code, task);
        if (listener != null)
        {
            listener.onDownloadStatus(code, desc, outFile);
        }
    }

    private void onProgress(long finished, long total)
    {
        // Goes through downloader() so that the first progress update can also start the icon
        // load.
        downloader().onProgress(finished, total);
    }

    /**
     * Main flow, run under the lock. It emits callback stages 1, 2, 4, 6 and 7 in that order.
     * Early failures return before any download starts, and the retry loop makes at most two
     * attempts. The code from the download drives the notification and the stored status, while
     * the summary error (0, or 10 to 14) is what gets reported at the end.
     */
    private void downloadTask(ApkDownloadTask task)
    {
        notifyStatusChanged(1);
        int preError = checkTaskPermission(task);
        String message = decrypt_string.decrypt(new int[]{49359});
        // Code 2 (expired and removed) or 3 (not in cleanup mode) stops the task before any file
        // or notification work.
        if (preError != 0)
        {
            reportStatus(preError, message);
            return;
        }

        int dirError = prepareDirectory();
        if (dirError != 0)
        {
            controlDownload(getBackoffMillis(dirError));
            reportStatus(dirError, message);
            return;
        }

        File apkFile = ApkPackageHelper.getApkFile(task);
        if (apkFile == null)
        {
            controlDownload(getBackoffMillis(4));
            reportStatus(4, message);
            return;
        }

        notifyStatusChanged(2);
        // A non-zero result is 7, 8 or 9 from checkDownloadedFile and is reported together with
        // the file.
        int checkCode = checkDownloadedFile(apkFile, task);
        Logger.log(decrypt_string.decrypt(new int[]{23217, 210, 217, 212, 210, 218, 145, 208, 193, 218, 145, 215, 216, 221, 212, 145, 195, 212, 194, 196, 221, 197, 139}) + checkCode);
        if (checkCode != 0)
        {
            reportStatusAndFile(checkCode, message, apkFile);
            return;
        }

        // retry is true only while a second attempt is pending, and status keeps the error of the
        // first attempt that caused it.
        boolean retry = false;
        int code = 0;
        Download dl;
        Pair<Integer, String> checkResult = null;
        int error = 0;
        int status = 0;
        long remaining;


        // a failed attempt is repeated once when the flag for its kind of failure is set
        do
        {
            // Every pass restarts the notification and prepares monitoring of the file before a
            // new download object is built.
            notifyStatusChanged(4);
            startDownloader();
            MonitorListener.prepare(apkFile);

            dl = startDownload(task, apkFile);
            // The start event is sent only on the first pass, so a repeat is not counted twice.
            if (!retry)
            {
                ReportParams param = new ReportParams();
                ReportParams params = param.put(decrypt_string.decrypt(new int[]{4772, 192, 197, 208, 197, 150}), intConfig.state);
                ApkDownloadReporter.reportCustomEvent(task, 1100936, dl.getThreadCount(), sourceType.getLevel(), params);
            }
            dl.start();
            code = dl.getErrorCode();
            reportSpeed(dl, task);

            Logger.log(decrypt_string.decrypt(new int[]{41143, 211, 216, 192, 217, 219, 216, 214, 211, 151, 212, 216, 211, 210, 141}) + code + decrypt_string.decrypt(new int[]{2373, 105, 33, 42, 50, 43, 41, 42, 36, 33, 101, 40, 32, 54, 54, 36, 34, 32, 127}) + dl.getErrorMessage());
            message = dl.getErrorMessage();
            remaining = dl.getTotalBytes();
            // Twice the total size is taken as the space the download needs; for example, a 50 MB
            // package needs 100 MB free.
            remaining *= 2;
            if (code == 0)
            {
                notifyStatusChanged(6);
                boolean complete = MonitorListener.onComplete(task, dl, apkFile);
                checkResult = ApkPackageHelper.checkApkPackage(apkFile, task.getPosId(), context);
                // A first value of 0 means the package check passed and the loaded icon, if ready,
                // is put on the task.
                if (checkResult.first == 0)
                {
                    applyIcon();
                    retry = false;
                    error = 0;
                } else
                {
                    if (apkFile.exists())
                    {
                        apkFile.delete();
                    }
                    // Repeats only when no repeat has happened yet and the check result shares a
                    // bit with the flags; for example, with flags 0x04 a result of 4 repeats but a
                    // result of 2 does not.
                    if (!retry && (getNetworkFlags() & checkResult.first) > 0)
                    {
                        retry = true;
                    } else
                    {
                        retry = false;
                    }
                    // Setting the code to 8 makes updateTaskStatus delete the stored record, since
                    // the file was just removed.
                    code = 8;
                    message = decrypt_string.decrypt(new int[]{4341, 150, 154, 145, 144, 200}) + checkResult.first + decrypt_string.decrypt(new int[]{8622, 149}) + checkResult.second + decrypt_string.decrypt(new int[]{8622, 149}) + dl.getContentType();

                    if (complete)
                    {
                        ApkDownloadReporter.reportError(task, checkResult.first, message);
                    }
                    error = 12;
                }
            } else if (ErrorCodes.isVerifyError(code))
            {
                error = 11;
                retry = false;
            } else if (ErrorCodes.isNetworkError(code))
            {
                error = 13;
                retry = false;
            } else
            {
                boolean storageFull = false;
                // The storage path applies only when the space estimate exceeds free space. For
                // example, with 200 needed, 120 free and 100 cleanable, 220 > 200, so the cache is
                // cleaned and, with bit 0x10 set, the download is repeated once.
                if (ErrorCodes.isLowStorage(code))
                {
                    long availableStorage = DeviceUtil.getAvailableExternalStorage();
                    if (remaining > availableStorage)
                    {
                        CacheCleaner cleaner = new CacheCleaner();
                        long cleanableSize = cleaner.getCacheSize();

                        if (!retry && cleanableSize + availableStorage > remaining && (getNetworkFlags() & 0x10) > 0)
                        {
                            cleaner.clean(remaining);
                            retry = true;
                        } else
                        {
                            retry = false;
                        }
                        message += decrypt_string.decrypt(new int[]{23560, 83, 66863, 65543, 70633, 80999, 50}) + dl.getTotalBytes() + decrypt_string.decrypt(new int[]{45386, 106}) + availableStorage + decrypt_string.decrypt(new int[]{45386, 106}) + cleanableSize + decrypt_string.decrypt(new int[]{20951, 138});
                        error = 14;
                        storageFull = true;
                    }
                }
                // Reached for all other failures and also for low-storage codes when enough space
                // is free; bit 0x20 allows one repeat of a retryable code.
                if (!storageFull)
                {
                    if (!retry && ErrorCodes.isRetryable(code) && (getNetworkFlags() & 0x20) > 0)
                    {
                        retry = true;
                    } else
                    {
                        retry = false;
                    }
                    error = 10;
                }
            }
            if (retry)
            {
                // Keeps the error that caused the repeat, so a non-zero status after the loop
                // means a second attempt ran.
                status = error;
            }
        } while (retry);

        notifyStatusChanged(7);

        if (status != 0)
        {
            // Reports the first attempt's error alongside the final one.
            ApkDownloadReporter.reportTaskProgress(task, error, status, message, dl.getRemainingBytes());
        }

        if (error != 0)
        {
            // The save path field is overwritten with text formatted from the failing code and
            // message.
            task.setSavePath(String.format(decrypt_string.decrypt(new int[]{60188, 71, 57, 120, 65, 57, 111}), code, message));
            ApkDownloadReporter.reportProgress(task, code, error, message, dl.getRemainingBytes());
        }

        // The notification and the stored status follow the download code, while the report uses
        // the summary error.
        controlDownload(code);
        updateTaskStatus(task, code);
        reportStatusAndFile(error, message, apkFile);
    }

    /**
     * Maps the download code to a cached status: 0 gives 8, paused or network gives 32, cancelled
     * gives 64, and anything else gives 16. The values 32 and 64 are the same ones that the
     * attempt's status listener reacts to by pausing or cancelling.
     */
    private void updateTaskStatus(ApkDownloadTask task, int code)
    {
        int status;
        if (code == 0)
        {
            status = 8;
        } else if (ErrorCodes.isPaused(code) || ErrorCodes.isNetworkError(code))
        {
            status = 32;
        } else if (ErrorCodes.isCancelled(code))
        {
            status = 64;
        } else
        {
            status = 16;
        }
        ApkStateCache.getInstance().setStatus(task.getPosId(), status);
        task.setStatus(status);
        // Code 8 comes from a failed package check, so the record is removed instead of saved.
        if (code == 8)
        {
            ApkDownloadDbHelper.getInstance(context).delete(task);
        } else
        {
            ApkDownloadDbHelper.getInstance(context).saveOrUpdate(task);
        }
    }

    /**
     * Deletes the task's APK files only when an old record exists and its normalized channel
     * differs from the new one; with no record or the same channel the files stay.
     */
    private void cleanupOldTask(ApkDownloadTask old, ApkDownloadTask task, File curFile)
    {
        if (old == null)
        {
            return;
        }
        if (TextUtils.equals(StringUtil.normalize(old.getChannel()), StringUtil.normalize(task.getChannel())))
        {
            return;
        }
        ApkPackageHelper.deleteApkFiles(task);
    }

    private void reportSpeed(Download dl, ApkDownloadTask task)
    {

        // Sent only for successful downloads with non-zero byte and time values, which also keeps
        // the division below from dividing by zero.
        if (dl.getErrorCode() == 0 && dl.getRemainingBytes() != 0l && dl.getVerifyTime() != 0l)
        {
            EventRecord r = new EventRecord(10000001);
            // bytes × 1000 / (time × 1024); for example, 2,048,000 bytes over a time of 1000 gives
            // 2000.
            int s = (int) (dl.getRemainingBytes() * 1000l / (dl.getVerifyTime() * 1024l));
            r.setSpeed(s);
            r.setTarget(ReportTarget.of(task.getDownloadInfo()));
            r.setThreadCount(dl.getThreadCount());
            // The record is configured first and then a request with the default edge config is
            // submitted.
            EdgeAnalyticsManager.getInstance().applyConfig(r, false);
            EdgeAnalyticsManager.getInstance().submitRequest(EdgeConfigFactory.createDefault());

            ReportParams param = new ReportParams();
            param.put(decrypt_string.decrypt(new int[]{58341, 129, 132, 145, 132, 215}), intConfig.state);
            param.put(decrypt_string.decrypt(new int[]{2328, 124, 121, 108, 121}), s);
            if (dl.getStats() != null)
            {
                String stats = dl.getStats().toString();
                param.put(decrypt_string.decrypt(new int[]{55565, 96, 126, 106}), stats);
            }
            ApkDownloadReporter.reportCustomEvent(task, 1100935, dl.getThreadCount(), sourceType.getLevel(), param);


            // The metric id depends on whether the device type is MAIN; the speed value is stored
            // through setTimestamp and the segment count through setCount.
            int eventId = sourceType.equals(ConfigMode.MAIN) ? 2130103 : 2130104;
            MetricRecord param2 = new MetricRecord(eventId);
            param2.setTimestamp(s).setCount(dl.getThreadCount());
            ReportManager.report(param2);
        }


    }

    /**
     * Maps 4 to 4096, 5 to 1024 and 6 to 2048; every other value gives 0.
     */
    private int getBackoffMillis(int retry)
    {
        switch (retry)
        {
            case 4:
                return 4 * 1024;
            case 5:
                return 1 * 1024;
            case 6:
                return 2 * 1024;
        }
        return 0;
    }

    private DownloadNotification downloader()
    {
        // The icon load starts once; later calls reuse the same future, and a task without an MD5
        // never gets one.
        if (iconFuture == null && !TextUtils.isEmpty(task.getApkMd5()))
        {
            iconFuture = ThreadUtil.sharedCachedPool.submit(new ImageLoadTask(task.getApkMd5()));
            downloader.setIconFuture(iconFuture);
        }
        return downloader;
    }

    /**
     * Builds a fresh download for each attempt and ties it to ApkStateCache, so that cached status
     * changes for this task pause or cancel it and its progress is pushed back out.
     */
    private Download startDownload(ApkDownloadTask task, File apkFile)
    {
        final String taskId = task.getPosId();
        final Download download = buildDownloader(task, apkFile);

        //remove old task
        if (progressListener != null)
        {
            // The previous attempt's listener is removed so that it stops reacting to status
            // changes for a download that is no longer running.
            ApkStateCache.getInstance().unregisterTaskListener(taskId, progressListener);
        }

        progressListener = new ApkStatusListener()
        {
            @Override
            public void onStatusChanged(String id, int status, int oldStatus, long timestamp)
            {
                // Only changes for this task's id matter; status 32 pauses the download, 64
                // cancels it, and every other status is ignored.
                if (!TextUtils.isEmpty(taskId) && taskId.equals(id))
                {
                    if (status == 32)
                    {
                        download.pause();
                    } else if (status == 64)
                    {
                        download.cancel();
                    }
                }

            }
        };
        //add task linstener
        ApkStateCache.getInstance().addListenerFor(taskId, progressListener);

        //add progress lisenter
        ProgressListener handlerLisenter = new ProgressListener()
        {
            @Override
            public void onProgress(long finished, long total)
            {
                ApkDownloader.this.onProgress(finished, total);
                // Percent done, with 0 when the total is unknown or not positive; for example, 300
                // of 1200 gives 25.
                int progress = total <= 0 ? 0 : (int) ((finished * 100) / total);
                // Status 128 is switched back to 4 because bytes are still arriving.
                if (ApkStateCache.getInstance().getStatus(context, taskId, false) == 128)
                {
                    ApkStateCache.getInstance().setStatus(task.getPosId(), 4);
                }
                ApkStateCache.getInstance().setProgress(task.getPosId(), progress, total);
                task.putInt(decrypt_string.decrypt(new int[]{23136, 16, 18, 15, 7, 18, 5, 19, 19}), progress);
                // Done only on the first callback seen by this object, so a repeated attempt does
                // not store the total again.
                if (contentLength == 0)
                {
                    contentLength = total;
                    task.putLong(decrypt_string.decrypt(new int[]{2591, 107, 112, 107, 126, 115, 76, 118, 101, 122}), total);
                    saveTask(task);
                }
                ApkDownloader.this.notifyProgress(finished, total);
            }
        };


        download.setProgressListener(handlerLisenter);
        return download;
    }


    private void notifyProgress(long finished, long total)
    {
        if (listener != null)
        {
            listener.onDownloadProgress(finished, total);
        }
    }

    /**
     * Runs the whole download while holding the lock. Being interrupted while waiting, or any
     * throwable from the flow, is reported as code 1. The finally block always unregisters the
     * status listener and releases the lock; when acquiring fails, it returns early without
     * reaching unlock.
     */
    private void downloadSafely(ApkDownloadTask task)
    {
        String end = decrypt_string.decrypt(new int[]{24628, 80, 91, 67, 90, 88, 91, 85, 80, 20, 71, 64, 91, 68});
        try
        {
            lock.lockInterruptibly();
        } catch (Throwable e)
        {
            reportStatus(1, e.getMessage());
            return;
        }

        try
        {
            Logger.log(decrypt_string.decrypt(new int[]{49179, 127, 116, 108, 117, 119, 116, 122, 127, 59, 104, 111, 122, 105, 111}));
            ApkDownloadReporter.reportInstallEvent(1100902, this.task);
            downloadTask(task);
        } catch (Throwable e)
        {
            reportStatus(1, e.getMessage());
        } finally
        {
            Logger.log(end);
            if (progressListener != null)
            {
                ApkStateCache.getInstance().unregisterTaskListener(task.getPosId(), progressListener);
                progressListener = null;
            }
            lock.unlock();
        }
    }

    private int getNetworkFlags()
    {
        // Bit flags from the plugin state store, 0 when absent, so by default no failure is
        // repeated; bits 0x10 and 0x20 and the package-check result bits are tested against it.
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{60047, 238, 230, 253, 226, 252, 249}), 0);
    }

    /**
     * 0 completes the notification, cancellation leaves it unchanged, network or pause errors show
     * an indeterminate state with a message, and any other code shows a message with the progress.
     */
    private void controlDownload(int code)
    {
        if (code == 0)
        {
            downloader().onComplete();
        } else if (ErrorCodes.isCancelled(code))
        {
        } else if (ErrorCodes.isNetworkError(code) || ErrorCodes.isPaused(code))
        {
            downloader().onIndeterminate(describeStatus(code));
        } else
        {
            downloader().onProgressMessage(describeStatus(code));
        }
    }

    /**
     * Same insert-or-update as in checkDownloadedFile, keeping the stored code; an SQLException is
     * swallowed so that the progress callback carries on.
     */
    private void saveTask(ApkDownloadTask task)
    {
        try
        {
            ApkDownloadDbHelper helper = ApkDownloadDbHelper.getInstance(context);
            ApkDownloadTask old = helper.findByKey(task.getPosId());
            if (old == null)
            {
                helper.insert(task);
            } else
            {
                task.setCode(old.getCode());
                helper.saveOrUpdate(task);
            }


        } catch (SQLException e)
        {
        }
    }


    /**
     * Only tasks with the flag are checked: an expired task is deleted from the database and gives
     * 2, one outside cleanup mode gives 3, and everything else gives 0.
     */
    private int checkTaskPermission(ApkDownloadTask task)
    {
        if (task.hasFlag())
        {
            if (cleanupPolicy.isExpired(task))
            {
                removeTask(task);
                return 2;
            }

            if (!cleanupPolicy.isCleanupMode(task))
            {
                return 3;
            }
        }
        return 0;
    }

    private void startDownloader()
    {
        downloader().start();
    }

    private void notifyStatusChanged(int status)
    {
        if (listener != null)
        {
            listener.onStatusChanged(status);
        }
    }

    /**
     * Returns 5 when there is no work directory, 6 when it is missing and cannot be created, and 0
     * otherwise.
     */
    private int prepareDirectory()
    {
        File workDir = FileUtil.getWorkDir();
        if (workDir == null)
        {
            return 5;
        }

        if (!workDir.exists() && !workDir.mkdirs())
        {
            return 6;
        }

        return 0;
    }

    private void removeTask(ApkDownloadTask task)
    {
        try
        {
            // An SQLException is ignored, so checkTaskPermission still returns 2 even when the
            // delete fails.
            ApkDownloadDbHelper.getInstance(context).delete(task);

        } catch (SQLException e)
        {

        }
    }

    private void applyIcon()
    {
        // Does not block: the icon is applied only if loading has already finished, and any
        // failure leaves the task without an icon.
        if (iconFuture != null && iconFuture.isDone())
        {
            try
            {
                Bitmap bitmap = iconFuture.get();
                task.setIcon(bitmap);
            } catch (Exception e)
            {
                //ignore
            }
        }
    }

    /**
     * Clears the stored progress, the cached progress and total, and the cached status to 0, so
     * that the next check treats the task as a fresh start.
     */
    private void markFailed(ApkDownloadTask task)
    {
        task.putInt(decrypt_string.decrypt(new int[]{19414, 166, 164, 185, 177, 164, 179, 165, 165}), 0);
        ApkStateCache.getInstance().setProgress(task.getPosId(), 0, 0L);
        ApkStateCache.getInstance().setStatus(task.getPosId(), 0);
        Logger.log(decrypt_string.decrypt(new int[]{15044, 182, 161, 183, 161, 176, 228, 180, 182, 171, 163, 182, 161, 183, 183}));
    }

    @Override
    public void setListener(StatusCallback listener)
    {
        // Must be set before run for status, progress and result callbacks to be delivered.
        this.listener = listener;
    }

    @Override
    public void run()
    {
        downloadSafely(task);
    }
}
