package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class VersionRecorder {
    private static volatile VersionRecorder sInstance;

    public static VersionRecorder getInstance() {
        if (sInstance == null) {
            synchronized (VersionRecorder.class) {
                if (sInstance == null) {
                    sInstance = new VersionRecorder();
                }
            }
        }
        return sInstance;
    }

    public void record(int arg0, int arg1, AdDownloadInfo arg2) {
    }
}
