package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DeleteCallback {

    void onInstallRequest(Context arg0, String arg1);

    void onDownloadStatusChanged(int arg0, int arg1, String arg2, int arg3, long arg4);

    void onDownloadFailed(DownloadInfo arg0);

    void onDownloadPackageChanged(int arg0, int arg1, String arg2, String arg3, String arg4);

    default boolean hasPendingInstall() {
        return false;
    }

    default boolean interceptOpen(int arg0, boolean arg1) {
        return false;
    }
}
