package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public interface AppDownloadCallback {

    void onServiceReady();

    void onDownloadFinished(DownloadInfo arg0, boolean arg1);

    void onDownloadListChanged(List<DownloadInfo> arg0);

    default void checkPendingDownloads() {
    }
}
