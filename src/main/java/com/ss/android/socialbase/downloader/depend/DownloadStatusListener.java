package com.ss.android.socialbase.downloader.depend;

public interface DownloadStatusListener {

    default void onStatusChanged(int arg0, int arg1) {
    }
}
