package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

public class ApiEntry {

    public boolean canHandle(String arg0) {
        return false;
    }

    public DownloadApi getApi(String arg0) {
        return null;
    }
}
