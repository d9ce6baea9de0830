package com.ss.android.socialbase.downloader.downloader;

public interface RetryDelayCalculator {

    default long getValue(int arg0, int arg1) {
        return 0L;
    }
}
