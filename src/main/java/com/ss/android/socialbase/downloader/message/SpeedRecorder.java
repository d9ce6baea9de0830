package com.ss.android.socialbase.downloader.message;

public class SpeedRecorder {

    public long bytesBetween(long arg0, long arg1) {
        return 0L;
    }

    public void record(long arg0, long arg1) {
    }
}
