package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DeleteCallback implements com.ss.android.socialbase.appdownloader.depend.DeleteCallback {

    public void onDelete(DownloadInfo arg0) {
    }

    public void onDownloadPackageChanged(int arg0, int arg1, String arg2, String arg3, String arg4) {
    }

    public void onDownloadFailed(DownloadInfo arg0) {
    }

    public void onDownloadStatusChanged(int arg0, int arg1, String arg2, int arg3, long arg4) {
    }

    public void onInstallRequest(Context arg0, String arg1) {
    }
}
