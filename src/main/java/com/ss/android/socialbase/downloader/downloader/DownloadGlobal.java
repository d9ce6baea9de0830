package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public class DownloadGlobal {

    public static Context getAppContext() {
        return null;
    }
}
