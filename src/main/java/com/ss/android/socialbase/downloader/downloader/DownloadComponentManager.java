package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public class DownloadComponentManager {

    public static Context getAppContext() {
        return null;
    }

    public static Object getExecutor() {
        return null;
    }

    public static void ensureInitialized() {
    }
}
