package com.ss.android.downloadlib.addownload;

public class DownloadEventListener extends com.ss.android.socialbase.downloader.depend.DownloadEventListener {
}
