package com.vivo.mobilead.download;


public class DownloadRegistry {
    public static DownloadRegistry getInstance() {
        return null;
    }
    public Object removeEntry(String arg0) {
        return null;
    }
}
