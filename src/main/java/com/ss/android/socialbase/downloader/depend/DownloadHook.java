package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadHook {

    public void onInstallLaunched(DownloadInfo arg0, Object arg1) {
    }
}
