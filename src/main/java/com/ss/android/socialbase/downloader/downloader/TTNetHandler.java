package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.DownloadHttpClient;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

public class TTNetHandler {
    private boolean enabled;
    private IDownloadHttpService httpService;
    private DownloadHttpClient httpClient;

    public boolean isEnabled() {
        return enabled;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }

    public DownloadHttpClient getHttpClient() {
        return httpClient;
    }

    public static class Impl {
    }
}
