package com.ss.android.download.api.config;

public class HttpCallback {

    public void onResponse(String arg0) {
    }

    public void onError(Throwable arg0) {
    }
}
