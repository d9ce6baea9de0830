package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitor {
    private ReserveWifiStatusListener reserveWifiStatusListener;

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public int getStatus(int arg0) {
        return 0;
    }

    public void pause(int arg0) {
    }

    public boolean cancel(int arg0) {
        return false;
    }

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public void restart(int arg0) {
    }

    public void setCacheEnabled(int arg0, boolean arg1) {
    }

    public void flushCache() {
    }

    public void processTask(int arg0) {
    }

    public void dispatchTask(int arg0) {
    }

    public int getCacheFlag(int arg0) {
        return 0;
    }
}
