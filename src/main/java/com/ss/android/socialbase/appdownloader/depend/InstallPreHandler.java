package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class InstallPreHandler {

    public void handle(DownloadInfo arg0, PreInstallCallback arg1) {
    }
}
