/*
 * Decides, for each download handed in by the status source, whether to restart it, re-show its
 * notification or wait for wifi, using per-task limits read from DownloadSettings. handleDownloads
 * moves the work off the main thread. The synchronized processDownloads then runs
 * handleDownloadStatus on each task, with one wifi reading for the whole batch. Tasks that must
 * wait are collected in wifiResumeIds. A broadcast receiver, registered only while none is held,
 * later drains that list under the same lock, re-runs handleDownloadStatus with isWifi true and
 * arg 2, and unregisters itself.
 */
package com.ss.android.socialbase.appdownloader.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.DownloadMonitor;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class DownloadResumeListener implements DownloadStatusListener {
    /**
     * Written by processDownloads on its worker thread and cleared inside onReceive, hence
     * volatile. Null means no receiver is registered, so a later batch may register a new one.
     */
    private volatile BroadcastReceiver receiver;
    /**
     * Ids of tasks queued to resume on wifi. Created lazily by handleDownloadStatus and only read
     * or changed while holding this instance's lock. An id is added only if it is not already
     * present.
     */
    private List<Integer> wifiResumeIds;

    @Override
    public List<String> getSupportedPackageNames() {
        return DownloadInstallHelper.getDefaultEntries();
    }

    @Override
    public void handleDownloads(final List<DownloadInfo> downloadInfos, final int arg) {
        // On the main thread the batch runs on the shared executor and any exception is only
        // printed. Off the main thread it runs inline and exceptions reach the caller.
        if (DownloadUtils.isMainThread()) {
            DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        processDownloads(downloadInfos, arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            processDownloads(downloadInfos, arg);
        }
    }

    private synchronized void processDownloads(List<DownloadInfo> downloadInfos, int arg) {
        // A null or empty list does nothing, not even the monitor callback.
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            DownloadMonitor downloadMonitor = AppDownloadController.getInstance().getDownloadMonitor();
            if (downloadMonitor != null) {
                downloadMonitor.onDownloadsChecked(downloadInfos);
            }

            Context ctx = DownloadComponentRegistry.getAppContext();
            // Without an app context no task is checked and no receiver is registered, though the
            // monitor has already been told.
            if (ctx == null) {
                return;
            }
            // Wifi state is read once, so every task in the batch sees the same value even if the
            // network changes during the loop.
            boolean isWifiConnected = DownloadUtils.isWifiConnected(ctx);
            for (DownloadInfo downloadInfo : downloadInfos) {
                handleDownloadStatus(ctx, downloadInfo, isWifiConnected, arg);
            }

            // tasks waiting for wifi are resumed once the connection changes to wifi
            if (wifiResumeIds != null && !wifiResumeIds.isEmpty() && receiver == null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final Context context_result = context.getApplicationContext();
                        // Broadcasts that arrive while wifi is not connected are ignored, and the
                        // receiver stays registered for the next one.
                        if (!DownloadUtils.isWifiConnected(context_result)) {
                            return;
                        }
                        DownloadLogger.debug(decrypt_string.decrypt(new int[]{62858, 198, 235, 255, 228, 233, 226, 216, 239, 249, 255, 231, 239}), decrypt_string.decrypt(new int[]{23892, 59, 58, 6, 49, 55, 49, 61, 34, 49, 116, 110, 116, 35, 61, 50, 61, 116, 55, 59, 58, 58, 49, 55, 32, 49, 48, 116, 117, 117, 117}));
                        DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Takes the same monitor as the synchronized processDownloads, so
                                // the list is never read here while a batch is adding to it.
                                synchronized (DownloadResumeListener.this) {
                                try {
                                    if (wifiResumeIds == null || wifiResumeIds.isEmpty()) {
                                        return;
                                    }
                                    int size = wifiResumeIds.size();
                                    // The ids are copied and the list cleared before the loop, so
                                    // each queued id is tried once. An id whose task fails the
                                    // status check below is dropped, not kept.
                                    Integer[] wifiResumeIdsTemp = new Integer[size];
                                    wifiResumeIds.toArray(wifiResumeIdsTemp);
                                    wifiResumeIds.clear();
                                    for (int i = 0; i < size; i++) {
                                        Integer downloadId = wifiResumeIdsTemp[i];
                                        DownloadInfo downloadInfoObj = Downloader.getInstance(context_result).getDownloadInfo(downloadId);
                                        // Only tasks with status -5, or status -2 that are
                                        // reserved for wifi, are handed back. They go through
                                        // handleDownloadStatus as if on wifi with arg 2, which
                                        // that method passes on to the reserve-wifi listener.
                                        if (downloadInfoObj != null && (downloadInfoObj.getRealStatus() == -5 ||
                                                downloadInfoObj.getRealStatus() == -2 && downloadInfoObj.isPauseReserveOnWifi())) {
                                            handleDownloadStatus(context_result, downloadInfoObj, true, 2);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                }
                            }
                        });
                        // Unregistering happens right after the work is queued, without waiting
                        // for it. Clearing the field afterwards lets the next batch register a
                        // fresh receiver.
                        try {
                            context_result.unregisterReceiver(receiver);
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                        receiver = null;
                    }
                };
                // If registration throws, the field is reset so the next batch with queued ids
                // tries again.
                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(decrypt_string.decrypt(new int[]{28906, 139, 132, 142, 152, 133, 131, 142, 196, 132, 143, 158, 196, 137, 133, 132, 132, 196, 169, 165, 164, 164, 175, 169, 190, 163, 188, 163, 190, 179, 181, 169, 162, 171, 164, 173, 175}));
                    ctx.registerReceiver(receiver, intentFilter);
                } catch (Throwable e3) {
                    e3.printStackTrace();
                    receiver = null;
                }
            }
        }
    }

    /**
     * Acts only on tasks that show a notification, and branches on getRealStatus. Status -5 may
     * restart the download or queue it for wifi, -3 may re-show the task's notification, and -2
     * goes to the wifi-reserve or paused-resume path. Other statuses, and -5 tasks that fail the
     * check below, do nothing.
     */
    private void handleDownloadStatus(Context ctx, DownloadInfo downloadInfo, boolean isWifi, int arg) {
        if (downloadInfo != null && downloadInfo.isShowNotification()) {
            int status = downloadInfo.getRealStatus();
            String logAppend = decrypt_string.decrypt(new int[]{53753, 213, 217, 154, 152, 151, 170, 145, 150, 142, 183, 150, 141, 144, 159, 144, 154, 152, 141, 144, 150, 151, 217, 196, 217});
            String logTag = decrypt_string.decrypt(new int[]{5072, 156, 177, 165, 190, 179, 184, 130, 181, 163, 165, 189, 181});
            if (status == -5) {
                String mimeType = downloadInfo.getMimeType();
                // A -5 task goes on only if its MIME type matches this one string or it is not yet
                // downloaded. Otherwise it falls through the later status checks and nothing
                // happens.
                if (decrypt_string.decrypt(new int[]{47931, 90, 75, 75, 87, 82, 88, 90, 79, 82, 84, 85, 20, 79, 79, 75, 90, 79, 88, 83}).equalsIgnoreCase(mimeType) || !downloadInfo.isDownloaded()) {
                    DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadInfo.getId());
                    int failedResumeCountMax = downloadSettings.getInt(decrypt_string.decrypt(new int[]{42331, 61, 58, 50, 55, 62, 63, 4, 41, 62, 40, 46, 54, 62, 4, 54, 58, 35, 4, 56, 52, 46, 53, 47}), 0);
                    double downloadTimeLimitHours = downloadSettings.getDouble(decrypt_string.decrypt(new int[]{6770, 20, 19, 27, 30, 23, 22, 45, 0, 23, 1, 7, 31, 23, 45, 31, 19, 10, 45, 26, 29, 7, 0, 1}), 72.0d);
                    double resumeIntervalHours = downloadSettings.getDouble(decrypt_string.decrypt(new int[]{24653, 43, 44, 36, 33, 40, 41, 18, 63, 40, 62, 56, 32, 40, 18, 32, 36, 35, 18, 37, 34, 56, 63, 62}), 12.0d);
                    // All three conditions must hold: fewer resumes than the max, last download
                    // within the time limit, and last failed resume older than the interval. With
                    // the defaults (max 0, 72 h = 259,200,000 ms, 12 h = 43,200,000 ms) the count
                    // test 0 < 0 already fails. So a task resumes only if the setting raises the
                    // max or the wifi override below applies.
                    long current = System.currentTimeMillis();
                    // hours are converted to milliseconds
                    boolean canResume = downloadInfo.getFailedResumeCount() < failedResumeCountMax && ((double) (current - downloadInfo.getLastDownloadTime())) < downloadTimeLimitHours * 3600000.0d && ((double) (current - downloadInfo.getLastFailedResumeTime())) > resumeIntervalHours * 3600000.0d;
                    // A wifi-reserved task on wifi resumes regardless of the count and time
                    // limits.
                    if (downloadInfo.isPauseReserveOnWifi() && isWifi) {
                        canResume = true;
                    }
                    boolean r = false;
                    if (canResume) {
                        boolean wifiReserve = downloadSettings.getInt(decrypt_string.decrypt(new int[]{39040, 230, 225, 233, 236, 229, 228, 223, 242, 229, 243, 245, 237, 229, 223, 238, 229, 229, 228, 223, 247, 233, 230, 233}), 1) == 1;
                        boolean wifiOnly = downloadSettings.getInt(decrypt_string.decrypt(new int[]{67, 37, 34, 42, 47, 38, 39, 28, 49, 38, 48, 54, 46, 38, 28, 45, 38, 38, 39, 28, 52, 34, 42, 55, 28, 52, 42, 37, 42}), 0) == 1;
                        // The task starts now unless all three meet: no wifi, the reserve setting
                        // on and the wifi-only setting on. With the defaults (reserve 1, wifi-only
                        // 0), !wifiOnly is true, so a resumable task starts at once.
                        if (isWifi || !wifiReserve || !wifiOnly) {
                            r = true;
                            DownloadInstallHelper.startDownloadTask(downloadInfo, true, wifiReserve);
                            // The attempt time and counter are updated before updateSpData is
                            // called; they are what the count and interval tests above read on the
                            // next check.
                            downloadInfo.setLastFailedResumeTime(current);
                            downloadInfo.setFailedResumeCount(downloadInfo.getFailedResumeCount() + 1);
                            downloadInfo.updateSpData();
                            //wifi reserve download
                            if (downloadInfo.isPauseReserveOnWifi() && isWifi) {
                                downloadInfo.setDownloadFromReserveWifi(true);
                                ReserveWifiStatusListener reserveWifiStatusListener = AppDownloadController.getInstance().getReserveWifiStatusListener2();
                                if (reserveWifiStatusListener != null) {
                                    // Status code 5 and the caller's arg are handed to the
                                    // reserve-wifi listener; when called from the receiver, arg is
                                    // 2.
                                    reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, arg);
                                }
                            }
                        } else {
                            // Not started: the id is queued once for the wifi receiver, the task
                            // is marked wifi-only, and it is passed to the retry manager.
                            if (wifiResumeIds == null) {
                                wifiResumeIds = new ArrayList<>();
                            }
                            final int downloadId = downloadInfo.getId();
                            if (!wifiResumeIds.contains(downloadId)) {
                                wifiResumeIds.add(downloadId);
                            }
                            downloadInfo.setOnlyWifi(true);
                            DownloadRetryManager.getInstance().onTaskFailed(downloadInfo);
                        }
                    }
                    String title = downloadInfo.getTitle();
                    DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{29764, 40, 37, 49, 42, 39, 44, 22, 33, 55, 49, 41, 33, 104, 100, 42, 37, 41, 33, 100, 121, 100}) + title + logAppend + canResume + decrypt_string.decrypt(new int[]{13893, 105, 101, 33, 42, 50, 43, 41, 42, 36, 33, 23, 32, 54, 48, 40, 32, 33, 101, 120, 101}) + r);
                    DownloadMonitor downloadMonitor = AppDownloadController.getInstance().getDownloadMonitor();
                    if (downloadMonitor != null) {
                        // The monitor gets r, whether the task was started, not canResume, so a
                        // resumable task queued for wifi reports false.
                        downloadMonitor.onResumeResult(downloadInfo, r);
                    }
                    // Returning here keeps a -5 task out of the -3 and -2 branches.
                    return;
                }
            }
            // For -3, shouldResume must pass and no upgrade may be needed before the limits are
            // checked.
            if (status == -3 && shouldResume(downloadInfo)) {
                DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadInfo.getId());
                if (DownloadInstallHelper.isUpgradeNeeded(ctx, downloadInfo)) {
                    return;
                }
                int uninstallResumeCountMax = downloadSettings.getInt(decrypt_string.decrypt(new int[]{47009, 212, 207, 200, 207, 210, 213, 192, 205, 205, 254, 211, 196, 210, 212, 204, 196, 254, 204, 192, 217, 254, 194, 206, 212, 207, 213}), 0);
                double downloadTimeLimitHours = downloadSettings.getDouble(decrypt_string.decrypt(new int[]{11063, 66, 89, 94, 89, 68, 67, 86, 91, 91, 104, 69, 82, 68, 66, 90, 82, 104, 90, 86, 79, 104, 95, 88, 66, 69, 68}), 72.0d);
                double resumeIntervalHours = downloadSettings.getDouble(decrypt_string.decrypt(new int[]{15418, 79, 84, 83, 84, 73, 78, 91, 86, 86, 101, 72, 95, 73, 79, 87, 95, 101, 87, 83, 84, 101, 82, 85, 79, 72, 73}), 12.0d);
                long current = System.currentTimeMillis();
                // Same shape as the -5 check but with the uninstall counters and their own
                // settings. With the default max of 0 it is always false.
                boolean r = downloadInfo.getUninstallResumeCount() < uninstallResumeCountMax && ((double) (current - downloadInfo.getLastDownloadTime())) < downloadTimeLimitHours * 3600000.0d && ((double) (current - downloadInfo.getLastUninstallResumeTime())) > resumeIntervalHours * 3600000.0d;
                String title = downloadInfo.getTitle();
                DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{39106, 183, 172, 171, 172, 177, 182, 163, 174, 174, 144, 167, 177, 183, 175, 167, 238, 226, 172, 163, 175, 167, 226, 255, 226}) + title + logAppend + r);
                if (r) {
                    NotificationRecord record = DownloadNotificationManager.getInstance().getRecord(downloadInfo.getId());
                    if (record == null) {
                        // An existing notification record is refreshed; otherwise a new one is
                        // built from the task and registered with the manager.
                        record = new DownloadNotification(ctx, downloadInfo.getId(), downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                        DownloadNotificationManager.getInstance().addRecord(record);
                    } else {
                        record.updateDownloadInfo(downloadInfo);
                    }
                    record.setTotalBytes(downloadInfo.getTotalBytes());
                    // Current bytes are set to the total, so the notification's progress equals
                    // the total. resumePausedDownload uses the real current bytes instead.
                    record.setCurBytes(downloadInfo.getTotalBytes());
                    record.updateNotification(downloadInfo.getStatus(), null, false, false);
                    downloadInfo.setLastUninstallResumeTime(current);
                    downloadInfo.setUninstallResumeCount(downloadInfo.getUninstallResumeCount() + 1);
                    downloadInfo.updateSpData();
                }
            } else if (status == -2) {
                // A wifi-reserved paused task starts at once on wifi and is reported as resumed.
                // Otherwise it is queued for the wifi receiver and also goes through the
                // paused-resume check.
                if (downloadInfo.isPauseReserveOnWifi()) {
                    if (isWifi) {
                        DownloadInstallHelper.startDownloadTask(downloadInfo, true, true);
                        downloadInfo.updateSpData();
                        downloadInfo.setDownloadFromReserveWifi(true);
                        DownloadMonitor downloadMonitor = AppDownloadController.getInstance().getDownloadMonitor();
                        if (downloadMonitor != null) {
                            downloadMonitor.onResumeResult(downloadInfo, true);
                        }
                        ReserveWifiStatusListener reserveWifiStatusListener = AppDownloadController.getInstance().getReserveWifiStatusListener2();
                        if (reserveWifiStatusListener != null) {
                            reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, arg);
                        }
                    } else {
                        if (wifiResumeIds == null) {
                            wifiResumeIds = new ArrayList<>();
                        }
                        final int downloadId = downloadInfo.getId();
                        if (!wifiResumeIds.contains(downloadId)) {
                            wifiResumeIds.add(downloadId);
                        }
                        DownloadRetryManager.getInstance().onTaskFailed(downloadInfo);
                        resumePausedDownload(downloadInfo, ctx);
                    }
                } else {
                    // Paused tasks not reserved for wifi only get the paused-resume check.
                    resumePausedDownload(downloadInfo, ctx);
                }
            }
        }
    }

    /**
     * Re-shows a paused task's notification when its paused resume count is under the configured
     * max and the last download is within the time limit. With the default max of 0 nothing
     * happens.
     */
    private void resumePausedDownload(DownloadInfo downloadInfo, Context context) {
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadInfo.getId());
        int resumeCount = downloadSettings.getInt(decrypt_string.decrypt(new int[]{53919, 239, 254, 234, 236, 250, 251, 192, 237, 250, 236, 234, 242, 250, 192, 242, 254, 231, 192, 252, 240, 234, 241, 235}), 0);
        double downloadTimeLimitHours = downloadSettings.getDouble(decrypt_string.decrypt(new int[]{31709, 173, 188, 168, 174, 184, 185, 130, 175, 184, 174, 168, 176, 184, 130, 176, 188, 165, 130, 181, 178, 168, 175, 174}), 72.0d);
        int pausedResumeCount = downloadInfo.getPausedResumeCount();
        boolean r = pausedResumeCount < resumeCount && System.currentTimeMillis() - downloadInfo.getLastDownloadTime() < downloadTimeLimitHours * 3600000.0d;
        if (r) {
            NotificationRecord record = DownloadNotificationManager.getInstance().getRecord(downloadInfo.getId());
            if (record == null) {
                record = new DownloadNotification(context, downloadInfo.getId(), downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                DownloadNotificationManager.getInstance().addRecord(record);
            } else {
                record.updateDownloadInfo(downloadInfo);
            }
            record.setTotalBytes(downloadInfo.getTotalBytes());
            record.setCurBytes(downloadInfo.getCurBytes());
            record.updateNotification(downloadInfo.getStatus(), null, false, false);
            // The counter rises only when the notification was shown, so each pass uses up one of
            // the allowed resumes.
            downloadInfo.setPausedResumeCount(pausedResumeCount + 1);
            downloadInfo.updateSpData();
        }
    }

    /**
     * When this per-task boolean setting is on (default false), the result is
     * DownloadUtils.isMd5Valid against the task's MD5; otherwise it is isDownloaded alone.
     */
    private boolean shouldResume(DownloadInfo downloadInfo) {
        if (DownloadSettings.getByTaskId(downloadInfo.getId()).getBoolean(decrypt_string.decrypt(new int[]{17449, 92, 71, 64, 71, 90, 93, 72, 69, 69, 118, 74, 72, 71, 118, 71, 70, 93, 118, 91, 76, 90, 92, 68, 76, 118, 79, 70, 91, 118, 79, 70, 91, 74, 76, 118, 93, 72, 90, 66}), false)) {
            return DownloadUtils.isMd5Valid(downloadInfo, false, downloadInfo.getMd5());
        }
        return downloadInfo.isDownloaded();
    }
}
