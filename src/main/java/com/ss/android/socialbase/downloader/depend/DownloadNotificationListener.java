package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadNotificationListener {
    private boolean processName;

    public boolean getProcessName() {
        return processName;
    }

    public void onNotificationEvent(int arg0, DownloadInfo arg1, String arg2, String arg3) {
    }

    public boolean interceptInstall(boolean arg0) {
        return false;
    }
}
