package com.vivo.mobilead.network;


public class DownloadCallback {
    public Object onResult(T arg0) {
        return null;
    }
    public static class T {
    }
}
