package com.ss.android.downloadlib.addownload.log;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AdLogEvent {

    public static void reportDownloadComplete(DownloadInfo arg0, long arg1, String arg2, String arg3) {
    }
}
