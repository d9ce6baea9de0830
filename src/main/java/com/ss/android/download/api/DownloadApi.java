package com.ss.android.download.api;

import com.ss.android.download.api.config.ActionConfig;
import com.ss.android.download.api.config.AppDownloadConfig;
import com.ss.android.download.api.config.ClickConfig;
import com.ss.android.download.api.config.DialogBuilder;
import com.ss.android.download.api.config.ExtraConfig;
import com.ss.android.download.api.config.LogListener;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

public interface DownloadApi {

    void startSdk();

    default DownloadApi setActionConfig(ActionConfig arg0) {
        return this;
    }

    default DownloadApi setAppDownloadConfig(AppDownloadConfig arg0) {
        return this;
    }

    default DownloadApi setDialogBuilder(DialogBuilder arg0) {
        return this;
    }

    default DownloadApi setPermissionConfig(PermissionConfig arg0) {
        return this;
    }

    default DownloadApi setExtraConfig(ExtraConfig arg0) {
        return this;
    }

    default DownloadApi setDownloadInfo(DownloadInfo2 arg0) {
        return this;
    }

    default DownloadApi sendLogEvent(String arg0) {
        return this;
    }

    default DownloadApi setLogListener(LogListener arg0) {
        return this;
    }

    default DownloadApi setupDownloader(DownloaderBuilder arg0) {
        return this;
    }

    default DownloadApi setClickConfig(ClickConfig arg0) {
        return this;
    }
}
