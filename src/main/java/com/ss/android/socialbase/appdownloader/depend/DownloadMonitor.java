package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.io.File;
import java.util.List;

public interface DownloadMonitor {

    default void onDownloadsChecked(List<DownloadInfo> arg0) {
    }

    default void onResumeResult(DownloadInfo arg0, boolean arg1) {
    }

    default File getGlobalSaveDir() {
        return null;
    }

    default void setDefaultSavePath(String arg0) {
    }

    default void restart(int arg0) {
    }

    default void resume(int arg0) {
    }

    default void pause(int arg0) {
    }

    default DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    default DownloadInfo getDownloadInfo(String arg0, String arg1) {
        return null;
    }

    default List<DownloadInfo> getDownloadInfoList(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String arg0) {
        return new java.util.ArrayList<>();
    }

    default ReserveWifiStatusListener getReserveWifiStatusListener() {
        return null;
    }

    default void setReserveWifiStatusListener(ReserveWifiStatusListener arg0) {
    }
}
