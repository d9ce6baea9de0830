package com.ss.android.download.api.download.event;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadEventListener {

    public void onDownloadEvent(DownloadModel arg0, DownloadController arg1, DownloadEventConfig arg2) {
    }

    public void onDownloadFailed(DownloadInfo arg0, BaseException arg1, String arg2) {
    }

    public void onDownloadInfo(DownloadInfo arg0, String arg1) {
    }

    public void onDownloadChange(DownloadInfo arg0, String arg1) {
    }

    public void onDownloadProgress(DownloadInfo arg0) {
    }
}
