package com.ss.android.socialbase.downloader.downloader;

public interface KeyHashCalculator {

    default int computeKeyHash(Object arg0, Object arg1) {
        return 0;
    }
}
