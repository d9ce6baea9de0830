package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public class DownloadComponents {

    public static Object getExecutor() {
        return null;
    }

    public static Context getAppContext() {
        return null;
    }
}
