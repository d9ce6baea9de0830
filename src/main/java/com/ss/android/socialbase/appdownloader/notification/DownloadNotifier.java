package com.ss.android.socialbase.appdownloader.notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadNotifier {

    public void onDownloadFailed(DownloadInfo arg0, BaseException arg1, int arg2) {
    }

    public void notifyException(Object arg0, BaseException arg1, int arg2) {
    }
}
