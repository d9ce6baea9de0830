package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import java.util.concurrent.ExecutorService;

public class DownloadComponentManager {

    public static Context getAppContext() {
        return null;
    }

    public static ExecutorService getExecutor() {
        return null;
    }

    public static void ensureInitialized() {
    }
}
