package com.vivo.mobilead.network;


public class DownloadRequest {
    public DownloadRequest(String arg0, Object arg1) {
    }
    public static class HttpResponse2 {
    }
}
