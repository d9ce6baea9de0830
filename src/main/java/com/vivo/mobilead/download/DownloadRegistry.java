package com.vivo.mobilead.download;


public class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();
    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }
    public Object removeEntry(String arg0) {
        return null;
    }
}
