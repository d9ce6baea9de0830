package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public interface DownloadStatusListener {

    default void onStatusChanged(int arg0, int arg1) {
    }

    default List<String> getSupportedPackageNames() {
        return new java.util.ArrayList<>();
    }

    default void handleDownloads(List<DownloadInfo> arg0, int arg1) {
    }
}
