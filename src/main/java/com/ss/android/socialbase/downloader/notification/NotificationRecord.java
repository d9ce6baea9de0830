package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Intent;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification state of one download: its id, title, last status and byte counts, and the
 * notification last built for it. A subclass builds the notification in refreshNotification;
 * updateNotification posts it through DownloadNotificationManager.
 */
public class NotificationRecord {
    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private long firstShowTime;
    private boolean showable = true;
    protected Notification notification;

    public NotificationRecord() {
        this(0, null);
    }

    public NotificationRecord(int id, String title) {
        this.id = id;
        this.title = title;
        this.firstShowTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The download status this record shows (see DownloadStatus). */
    public int errorCode() {
        return status;
    }

    public long getNotificationTime() {
        return firstShowTime;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public boolean isShowable() {
        return showable;
    }

    public void updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        if (info.getTitle() != null) {
            title = info.getTitle();
        }
        showable = info.canShowNotification();
    }

    /** Builds and shows the notification for the current state; the subclass decides what it shows. */
    public void refreshNotification(BaseException exception, boolean show) {
    }

    public void refresh() {
        refreshNotification(null, true);
    }

    public void update(DownloadInfo info, boolean show) {
        updateDownloadInfo(info);
        refreshNotification(info == null ? null : info.getFailedException(), show);
    }

    public void updateIntent(Intent intent, boolean show) {
        refreshNotification(null, show);
    }

    public void updateNotification(Notification notification) {
        this.notification = notification;
        if (notification != null && id != 0) {
            DownloadNotificationManager.getInstance().showNotification(id, status, notification);
        }
    }

    /** Takes the new status and refreshes the notification for it. */
    public void updateStatus(int status, BaseException exception, boolean show, boolean force) {
        this.status = status;
        refreshNotification(exception, show || force);
    }

    public void updateNotification(int status, BaseException exception, boolean show, boolean force) {
        updateStatus(status, exception, show, force);
    }

    public void show(BaseException exception, boolean force) {
        refreshNotification(exception, true);
    }
}
