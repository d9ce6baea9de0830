package com.qq.e.comm.plugin.apkmanager;

import java.io.File;

/** What an {@link ApkDownloadListener} job reports: its end status, progress and state changes. */
interface StatusCallback {
    void onDownloadStatus(int code, String desc, File file);

    void onDownloadProgress(long finished, long total);

    void onStatusChanged(int status);
}
