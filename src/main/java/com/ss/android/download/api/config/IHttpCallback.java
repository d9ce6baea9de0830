package com.ss.android.download.api.config;

public class IHttpCallback {

    public void onResponse(String arg0) {
    }

    public void onError(Throwable arg0) {
    }
}
