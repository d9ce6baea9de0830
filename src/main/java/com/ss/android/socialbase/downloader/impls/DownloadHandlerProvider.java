package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.IDownloadManager;

public class DownloadHandlerProvider {

    public static IDownloadManager getHandler(boolean arg0) {
        return null;
    }
}
