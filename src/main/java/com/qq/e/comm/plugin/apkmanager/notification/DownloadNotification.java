package com.qq.e.comm.plugin.apkmanager.notification;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

/** The notification of one APK download: started, its progress, messages and completion. */
public interface DownloadNotification {
    void start();

    void onProgress(long current, long total);

    /** A message with a spinner, as when the download waits (paused, no network). */
    void onIndeterminate(String text);

    void onProgressMessage(String text);

    void onComplete();

    void setIntentProvider(PendingIntentProvider provider);

    void setIconFuture(Future<Bitmap> future);
}
