package com.ss.android.downloadlib.exception;

public class ThreadHelper {

    public static void post(Runnable arg0) {
    }
}
