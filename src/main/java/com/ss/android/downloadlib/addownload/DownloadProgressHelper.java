package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadProgressHelper {

    public static void adjustShortInfo(DownloadShortInfo arg0) {
    }

    public static long adjustBytes(int arg0, long arg1, long arg2) {
        return 0L;
    }

    public static int adjustProgress(int arg0, int arg1) {
        return 0;
    }
}
