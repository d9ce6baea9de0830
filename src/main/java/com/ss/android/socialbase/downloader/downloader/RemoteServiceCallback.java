package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

public class RemoteServiceCallback {

    public void onConnected(IBinder arg0) {
    }

    public void onDisconnected() {
    }
}
