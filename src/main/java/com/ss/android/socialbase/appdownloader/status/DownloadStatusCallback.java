package com.ss.android.socialbase.appdownloader.status;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStatusCallback {

    void onDownloadStatusChanged(DownloadInfo arg0, BaseException arg1, int arg2);
}
