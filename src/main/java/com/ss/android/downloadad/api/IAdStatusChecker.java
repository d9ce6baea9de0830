package com.ss.android.downloadad.api;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IAdStatusChecker {

    void handleInstall(DownloadInfo arg0, String arg1);

    default void checkAdStatus(int arg0) {
    }
}
