package com.ss.android.socialbase.downloader.downloader;

public class DownloadComponentManager {

    public static void ensureInitialized() {
    }
}
