package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.AppInfoModel;

public class AppInfoStore {
    private static volatile AppInfoStore sInstance;

    public static AppInfoStore getInstance() {
        if (sInstance == null) {
            synchronized (AppInfoStore.class) {
                if (sInstance == null) {
                    sInstance = new AppInfoStore();
                }
            }
        }
        return sInstance;
    }

    public AppInfoModel get(long arg0) {
        return null;
    }
}
