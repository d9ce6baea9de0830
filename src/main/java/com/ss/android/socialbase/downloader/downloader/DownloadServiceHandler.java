package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.lang.ref.WeakReference;

public interface DownloadServiceHandler {

    void onDestroy();

    void onTaskRemoved(DownloadTask arg0);

    void setServiceRef(WeakReference arg0);

    void onStartCommand(Intent arg0, int arg1, int arg2);

    boolean isStarted();

    boolean isForeground();

    void setCallback(ActivityStack arg0);

    void startForeground(int arg0, Notification arg1);

    void stopForeground(boolean arg0);

    void startService();

    void resetStarted();

    default IBinder onBind(Intent arg0) {
        return null;
    }

    default void enqueueTask(DownloadTask arg0) {
    }

    default void cancelNotification(int arg0) {
    }
}
