package com.ss.android.socialbase.downloader.exception;

public class HttpStatusException extends Exception {

    public HttpStatusException(int arg0, int arg1, String arg2) {
        super(arg2);
    }
}
