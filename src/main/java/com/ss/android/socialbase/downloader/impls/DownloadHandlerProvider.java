package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.IDownloadManager;

/** The download managers of this process: the local one, and the one for the independent process. */
public class DownloadHandlerProvider {
    private static volatile IDownloadManager local;
    private static volatile IDownloadManager independent;

    public static IDownloadManager getHandler(boolean arg0) {
        synchronized (DownloadHandlerProvider.class) {
            if (arg0) {
                if (independent == null) {
                    independent = new RemoteDownloaderProxy();
                }
                return independent;
            }
            if (local == null) {
                local = new DownloadManagerProxy();
            }
            return local;
        }
    }
}
