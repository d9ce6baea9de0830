package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import com.ss.android.socialbase.downloader.network.NetworkClient;

/**
 * The alternative network stack some ROMs use instead of OkHttp. Impl is the stack as this app has
 * it: not present, so it is never enabled and the downloader stays on OkHttp.
 */
public abstract class TTNetHandler {

    public abstract boolean isEnabled();

    public abstract IDownloadHttpService getHttpService();

    public abstract NetworkClient getHttpClient();

    public static class Impl extends TTNetHandler {

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public IDownloadHttpService getHttpService() {
            return null;
        }

        @Override
        public NetworkClient getHttpClient() {
            return null;
        }
    }
}
