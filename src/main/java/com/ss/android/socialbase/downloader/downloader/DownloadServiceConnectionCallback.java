package com.ss.android.socialbase.downloader.downloader;

public interface DownloadServiceConnectionCallback {
}
