package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.impls.RemoteDownloaderProxy;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.lang.ref.WeakReference;

public class DownloadManager2<T> {
    private WeakReference serviceRef;
    private boolean notificationEnabled;
    private boolean serviceAlive;
    private boolean bound;
    private RemoteDownloaderProxy connectionListener;

    public void setServiceRef(WeakReference arg0) {
        this.serviceRef = arg0;
    }

    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void onDestroy() {
    }

    public void onStartCommand(Intent arg0, int arg1, int arg2) {
    }

    public void resetStarted() {
    }

    public void setNotification(int arg0, Notification arg1) {
    }

    public void setNotificationEnabled(boolean arg0) {
        this.notificationEnabled = arg0;
    }

    public boolean isServiceAlive() {
        return serviceAlive;
    }

    public void enqueueTask(DownloadTask arg0) {
    }

    public void resumeTask(DownloadTask arg0) {
    }

    public boolean isBound() {
        return bound;
    }

    public void setConnectionListener(RemoteDownloaderProxy arg0) {
        this.connectionListener = arg0;
    }

    public void tryDownload(DownloadTask arg0) {
    }

    public void removeTask(int arg0) {
    }

    public void startService() {
    }
}
