package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import java.util.concurrent.ExecutorService;

public class DownloadComponents {

    public static ExecutorService getExecutor() {
        return null;
    }

    public static Context getAppContext() {
        return null;
    }
}
