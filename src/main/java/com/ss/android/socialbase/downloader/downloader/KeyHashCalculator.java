package com.ss.android.socialbase.downloader.downloader;

public interface KeyHashCalculator {

    default int computeKeyHash(String arg0, String arg1) {
        return 0;
    }
}
