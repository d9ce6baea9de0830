package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public interface DownloadStatusListener extends com.ss.android.socialbase.downloader.depend.DownloadStatusListener {

    default void updateStatus(List<DownloadInfo> arg0, int arg1) {
    }

    default List<String> getReserveMimeTypes() {
        return null;
    }

    default void submitReserveWifi(List<DownloadInfo> arg0, int arg1) {
    }

    Object getSupportedPackageNames();

    void handleDownloads(List<DownloadInfo> arg0, int arg1);
}
