package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadDepend {

    public void onDownloadError(DownloadInfo arg0, BaseException arg1, int arg2) {
    }
}
