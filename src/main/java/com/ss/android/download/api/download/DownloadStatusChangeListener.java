package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadStatusChangeListener extends DownloadProgressListener {

    public void onInstalled(DownloadShortInfo arg0) {
    }

    public void onDownloadStart(DownloadModel arg0, DownloadController arg1) {
    }

    public void onIdle() {
    }

    public void onDownloadFailed(DownloadShortInfo arg0) {
    }

    public void onDownloadFinished(DownloadShortInfo arg0) {
    }

    public void onDownloadActive(DownloadShortInfo arg0, int arg1) {
    }

    public void onDownloadPaused(DownloadShortInfo arg0, int arg1) {
    }
}
