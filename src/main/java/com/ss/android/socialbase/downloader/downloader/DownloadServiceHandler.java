package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import com.ss.android.socialbase.appdownloader.depend.ActivityStack;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.lang.ref.WeakReference;

public interface DownloadServiceHandler<T> {

    default void setNotification(int arg0, Notification arg1) {
    }

    default void setNotificationEnabled(boolean arg0) {
    }

    default boolean isServiceAlive() {
        return false;
    }

    default void resumeTask(DownloadTask arg0) {
    }

    default boolean isBound() {
        return false;
    }

    default void tryDownload(DownloadTask arg0) {
    }

    default void removeTask(int arg0) {
    }

    void onDestroy();

    void onTaskRemoved(DownloadTask arg0);

    void setServiceRef(WeakReference arg0);

    void onStartCommand(Intent arg0, int arg1, int arg2);

    boolean isStarted();

    boolean isForeground();

    IBinder onBind(Intent arg0);

    void setCallback(ActivityStack arg0);

    void startForeground(int arg0, Notification arg1);

    void stopForeground(boolean arg0);

    void resetStarted();

    void enqueueTask(DownloadTask arg0);

    default void cancelNotification(int arg0) {
    }

    void startService();

    default void setCallback(DownloadServiceConnectionCallback arg0) {
    }
}
