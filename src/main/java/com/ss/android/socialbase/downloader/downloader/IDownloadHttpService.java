package com.ss.android.socialbase.downloader.downloader;

public class IDownloadHttpService implements com.ss.android.socialbase.downloader.network.IDownloadHttpService {
}
