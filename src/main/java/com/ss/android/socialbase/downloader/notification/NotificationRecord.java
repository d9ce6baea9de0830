package com.ss.android.socialbase.downloader.notification;

import android.content.Intent;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class NotificationRecord {
    private int id;
    private boolean showable;
    private long curBytes;
    private long totalBytes;

    public NotificationRecord(int arg0, String arg1) {
    }

    public NotificationRecord() {
    }

    public void show(Object arg0, boolean arg1) {
    }

    public int getId() {
        return id;
    }

    public boolean isShowable() {
        return showable;
    }

    public void update(Object arg0, boolean arg1) {
    }

    public void updateIntent(Intent arg0, boolean arg1) {
    }

    public void refresh() {
    }

    public void updateNotification(int arg0, Object arg1, boolean arg2, boolean arg3) {
    }

    public void setCurBytes(long arg0) {
        this.curBytes = arg0;
    }

    public void setTotalBytes(long arg0) {
        this.totalBytes = arg0;
    }

    public void updateStatus(boolean arg0, Object arg1, boolean arg2, boolean arg3) {
    }

    public void updateNotification(boolean arg0, Object arg1, boolean arg2, boolean arg3) {
    }

    public void updateStatus(int arg0, Object arg1, boolean arg2, boolean arg3) {
    }

    public void updateDownloadInfo(DownloadInfo arg0) {
    }

    public void refreshNotification(BaseException arg0, boolean arg1) {
    }
}
