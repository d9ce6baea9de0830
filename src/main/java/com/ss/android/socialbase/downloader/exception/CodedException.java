package com.ss.android.socialbase.downloader.exception;

public class CodedException extends Exception {

    public CodedException(int arg0, String arg1) {
        super(arg1);
    }
}
