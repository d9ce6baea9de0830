package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.AdInfo;

public class AdInfoStore {
    private static volatile AdInfoStore sInstance;

    public static AdInfoStore getInstance() {
        if (sInstance == null) {
            synchronized (AdInfoStore.class) {
                if (sInstance == null) {
                    sInstance = new AdInfoStore();
                }
            }
        }
        return sInstance;
    }

    public AdInfo find(long arg0, long arg1) {
        return null;
    }

    public void add(AdInfo arg0) {
    }
}
