package com.ss.android.downloadlib.exception;

public class ExceptionWrapper extends RuntimeException {

    public ExceptionWrapper(Throwable arg0) {
        super(arg0);
    }
}
