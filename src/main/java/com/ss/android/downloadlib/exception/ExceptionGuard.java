package com.ss.android.downloadlib.exception;

public class ExceptionGuard {

    public static class Task {

        public Boolean call() {
            return null;
        }
    }
}
