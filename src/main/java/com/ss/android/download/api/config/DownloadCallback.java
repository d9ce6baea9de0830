package com.ss.android.download.api.config;

import android.content.Context;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class DownloadCallback {

    public void onDownloadEvent(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3, String arg4, int arg5) {
    }

    public void onOpenResult(Context arg0, DownloadModel arg1, DownloadEventConfig arg2, DownloadController arg3, String arg4, int arg5) {
    }

    public void notifyResult(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int arg5) {
    }
}
