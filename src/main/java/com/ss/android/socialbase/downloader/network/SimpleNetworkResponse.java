package com.ss.android.socialbase.downloader.network;

import java.io.InputStream;

public class SimpleNetworkResponse implements HttpConnection {
    private InputStream inputStream;
    private int responseCode;
    private String connectionInfo;

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getResponseHeaderField(String arg0) {
        return null;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void release() {
    }

    public String getConnectionInfo() {
        return connectionInfo;
    }

    public void cancel() {
    }
}
