package com.ss.android.downloadlib.addownload.model;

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
}
