package com.ss.android.downloadad.api;

import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IAdStatusChecker {

    default void onAppForeground() {
    }

    default void onAppBackground() {
    }

    default void onInstallResult(DownloadInfo arg0, DownloadRecord arg1) {
    }

    void handleInstall(DownloadInfo arg0, String arg1);

    default void checkAdStatus(int arg0) {
    }
}
