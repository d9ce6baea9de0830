package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;

public class AppDownloadManager {
    private DeleteCallback deleteCallback;
    private static volatile AppDownloadManager sInstance;

    public static AppDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AppDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AppDownloadManager();
                }
            }
        }
        return sInstance;
    }

    public DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }
}
