package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

/** Told when the independent-process download service's binder connects and goes away. */
public interface DownloadServiceConnectionCallback {

    void onServiceConnected(IBinder binder);

    void onServiceDisconnected();
}
