package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadModel;

public class DownloadIdManager {
    private static volatile DownloadIdManager sInstance;

    public static DownloadIdManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadIdManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadIdManager();
                }
            }
        }
        return sInstance;
    }

    public String getTaskId(String arg0) {
        return null;
    }

    public void removeMapping(String arg0) {
    }

    public String generateTaskId(DownloadModel arg0) {
        return null;
    }

    public void putIdMapping(String arg0, String arg1) {
    }
}
