package com.vivo.ad.config;


public class DownloadManager {
    public static DownloadManager getInstance() {
        return null;
    }
}
