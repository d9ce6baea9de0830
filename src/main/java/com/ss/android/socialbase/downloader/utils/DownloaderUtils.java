package com.ss.android.socialbase.downloader.utils;

public class DownloaderUtils {

    /** A FileMd5.checkFile code (DownloadInfo.checkMd5Status) that says the file's digest is the one expected: 0. */
    public static boolean isMd5Valid(int arg0) {
        return arg0 == 0;
    }
}
