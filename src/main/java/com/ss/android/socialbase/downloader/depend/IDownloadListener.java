package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class IDownloadListener {

    public void onCanceled(DownloadInfo arg0) {
    }

    public void onSuccessed(DownloadInfo arg0) {
    }

    public void onFailed(DownloadInfo arg0, BaseException arg1) {
    }
}
