package com.ss.android.downloadlib.addownload;

public class DownloadDialogHandler {

    public static ActionCallback getListener() {
        return null;
    }

    public static Object getCanceller() {
        return null;
    }
}
