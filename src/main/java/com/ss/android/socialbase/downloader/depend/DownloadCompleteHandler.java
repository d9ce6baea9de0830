package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompleteHandler {

    void onDownloadFinished(DownloadInfo arg0) throws BaseException;

    default boolean isDownloadValid(DownloadInfo arg0) {
        return false;
    }
}
