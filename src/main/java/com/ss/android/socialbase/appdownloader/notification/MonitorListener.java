package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.install.InstallChecker;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;

/**
 * The notification listener that AppDownloadController gives a download started without a listener of its own.
 * The downloader calls it while the download may show a notification, or installs without one. It keeps the
 * download's notification record (the one handed in, or a DownloadNotification of the download's title, save path,
 * name and extra, as DownloadResumeListener makes it) in DownloadNotificationManager and refreshes it with each
 * status (numbered as DownloadActionHandler's forwarder numbers them); a finished download goes on to InstallChecker.
 */
public class MonitorListener implements IDownloadListener {
    private final NotificationRecord record;

    public MonitorListener(NotificationRecord record) {
        this.record = record;
    }

    public MonitorListener(Context context, int id, String title, String savePath, String name, String extra) {
        this(new DownloadNotification(context, id, title, savePath, name, extra));
    }

    @Override
    public void onPrepare(DownloadInfo info) {
        refresh(info, 1, null);
    }

    @Override
    public void onStart(DownloadInfo info) {
        refresh(info, 2, null);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        refresh(info, 4, null);
    }

    @Override
    public void onPause(DownloadInfo info) {
        refresh(info, -2, null);
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        refresh(info, -1, e);
    }

    @Override
    public void onCanceled(DownloadInfo info) {
        refresh(info, -4, null);
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
        refresh(info, -3, null);
        InstallChecker.onDownloadCompleted(info);
    }

    private void refresh(DownloadInfo info, int status, BaseException e) {
        // A download that installs without a notification reaches here too; it shows none.
        if (record == null || !info.canShowNotification()) {
            return;
        }
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        if (manager.getRecord(record.getId()) == null) {
            manager.addRecord(record);
        }
        record.updateDownloadInfo(info);
        record.updateNotification(status, e, false, false);
    }
}
