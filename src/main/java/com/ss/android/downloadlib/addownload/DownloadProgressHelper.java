package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadProgressHelper {

    public static void adjustShortInfo(DownloadShortInfo arg0) {
    }

    /** The download's current bytes as shown to the user: the count as it stands. */
    public static long adjustBytes(int arg0, long arg1, long arg2) {
        return arg1;
    }

    /** The download's percent as reported to the listeners: the percent as it stands. */
    public static int adjustProgress(int arg0, int arg1) {
        return arg1;
    }
}
