package com.ss.android.socialbase.downloader.report;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadReporter {

    public static void reportDownloadProgress(DownloadSettings arg0, DownloadInfo arg1, String arg2, HttpConnection arg3, boolean arg4, boolean arg5, BaseException arg6, long arg7, long arg8, boolean arg9, long arg10, long arg11, long arg12, Object arg13) {
    }
}
