package com.ss.android.socialbase.downloader.downloader;

public class DownloadGlobal {

    public static Object getAppContext() {
        return null;
    }
}
