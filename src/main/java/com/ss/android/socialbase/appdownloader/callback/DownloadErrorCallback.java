package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadErrorCallback {

    public void onError(DownloadInfo arg0, BaseException arg1, int arg2) {
    }

    public void onStatus(DownloadInfo arg0, Object arg1, int arg2) {
    }
}
