package com.ss.android.socialbase.downloader.model;

public class HttpHeader {
    private String name;
    private String value;

    public HttpHeader(String arg0, String arg1) {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
