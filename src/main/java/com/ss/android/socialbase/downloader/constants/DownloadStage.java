package com.ss.android.socialbase.downloader.constants;

public class DownloadStage {
    public static final int CACHE_RESTORE_START = 1;
    public static final int CACHE_RESTORE_END = 2;
}
