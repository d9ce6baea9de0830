package com.ss.android.download.api.config;

public class HttpRequester {

    public void postBody(String arg0, byte[] arg1, String arg2, int arg3, HttpCallback arg4) {
    }
}
