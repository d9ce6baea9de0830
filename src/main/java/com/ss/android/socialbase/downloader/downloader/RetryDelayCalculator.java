package com.ss.android.socialbase.downloader.downloader;

public interface RetryDelayCalculator {

    default long getValue(Object arg0, Object arg1) {
        return 0L;
    }
}
