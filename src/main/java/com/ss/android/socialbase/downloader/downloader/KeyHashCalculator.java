package com.ss.android.socialbase.downloader.downloader;

public interface KeyHashCalculator {

    int computeKeyHash(String arg0, String arg1);
}
