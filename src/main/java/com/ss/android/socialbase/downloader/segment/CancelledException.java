package com.ss.android.socialbase.downloader.segment;

public class CancelledException extends Exception {

    public CancelledException(String arg0) {
        super(arg0);
    }
}
