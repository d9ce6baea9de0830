package com.ss.android.socialbase.downloader.network;

public class NetworkQuality {

    public Object name() {
        return null;
    }
}
