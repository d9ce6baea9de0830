package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.socialbase.appdownloader.depend.DownloadMonitor;

public class AdDownloadApiImpl implements AdDownloadApi, DownloadMonitor {
    private static volatile AdDownloadApiImpl sInstance;

    public static AdDownloadApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadApiImpl();
                }
            }
        }
        return sInstance;
    }
}
