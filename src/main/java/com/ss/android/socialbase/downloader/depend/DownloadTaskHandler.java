package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadTaskHandler {

    public boolean interceptDelete(DownloadInfo arg0) {
        return false;
    }

    public boolean interceptInstall(DownloadInfo arg0) {
        return false;
    }

    public boolean interceptOpen(DownloadInfo arg0) {
        return false;
    }
}
