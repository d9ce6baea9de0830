package com.ss.android.socialbase.downloader.segment;

public class PoolClosedException extends Exception {

    public PoolClosedException(String arg0) {
        super(arg0);
    }
}
