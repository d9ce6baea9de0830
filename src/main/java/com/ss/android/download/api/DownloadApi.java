package com.ss.android.download.api;

public interface DownloadApi {

    void startSdk();

    default DownloadApi setActionConfig(Object arg0) {
        return this;
    }

    default DownloadApi setAppDownloadConfig(Object arg0) {
        return this;
    }

    default DownloadApi setDialogBuilder(Object arg0) {
        return this;
    }

    default DownloadApi setPermissionConfig(Object arg0) {
        return this;
    }

    default DownloadApi setExtraConfig(Object arg0) {
        return this;
    }

    default DownloadApi setDownloadInfo(Object arg0) {
        return this;
    }

    default DownloadApi sendLogEvent(Object arg0) {
        return this;
    }

    default DownloadApi setLogListener(Object arg0) {
        return this;
    }

    default DownloadApi setupDownloader(Object arg0) {
        return this;
    }

    default DownloadApi setClickConfig(Object arg0) {
        return this;
    }
}
