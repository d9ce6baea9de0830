package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public class DownloadMonitor {
    private ReserveWifiStatusListener reserveWifiStatusListener;

    public DownloadNotificationListener getDownloadNotificationEventListener(int arg0) {
        return null;
    }

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public void restartAllFailedDownloadTasks(List<String> arg0) {
    }

    public DownloadTaskHandler getTaskHandler(int arg0) {
        return null;
    }

    public void restart(int arg0) {
    }

    public boolean canResume(int arg0) {
        return false;
    }

    public void resume(int arg0) {
    }

    public void pause(int arg0) {
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String arg0) {
        return null;
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int arg0) {
        return null;
    }
}
