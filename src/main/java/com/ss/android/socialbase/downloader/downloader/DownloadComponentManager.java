package com.ss.android.socialbase.downloader.downloader;

public class DownloadComponentManager {

    /** The downloader's defaults (its tag in Constants), filled if nothing has filled them yet. */
    public static void ensureInitialized() {
        DownloadComponentRegistry.initDownloadDefaults();
    }
}
