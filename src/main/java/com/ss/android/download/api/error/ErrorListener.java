package com.ss.android.download.api.error;

public class ErrorListener {

    public void onError(Throwable arg0, String arg1) {
    }

    public void reportException(Exception arg0, String arg1) {
    }

    public void log(Exception arg0, String arg1) {
    }
}
