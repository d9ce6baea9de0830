package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.io.File;
import java.util.List;

public class DownloadMonitor {
    private File globalSaveDir;
    private String defaultSavePath;
    private ReserveWifiStatusListener reserveWifiStatusListener;

    public void onDownloadsChecked(List<DownloadInfo> arg0) {
    }

    public void onResumeResult(DownloadInfo arg0, boolean arg1) {
    }

    public DownloadInfo getDownloadInfo(Integer arg0) {
        return null;
    }

    public File getGlobalSaveDir() {
        return globalSaveDir;
    }

    public void setDefaultSavePath(String arg0) {
        this.defaultSavePath = arg0;
    }

    public void restart(int arg0) {
    }

    public void resume(int arg0) {
    }

    public void pause(int arg0) {
    }

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public DownloadInfo getDownloadInfo(String arg0, String arg1) {
        return null;
    }

    public List<DownloadInfo> getDownloadInfoList(String arg0) {
        return null;
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String arg0) {
        return null;
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String arg0) {
        return null;
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener arg0) {
        this.reserveWifiStatusListener = arg0;
    }

    public DownloadInfo getDownloadInfo(String arg0, boolean arg1) {
        return null;
    }

    public DownloadInfo getDownloadInfo(String arg0, CharSequence arg1) {
        return null;
    }
}
