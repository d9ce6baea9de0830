package com.ss.android.socialbase.downloader.downloader;

public class DownloadHttpClient extends com.ss.android.socialbase.downloader.network.DownloadHttpClient {
}
