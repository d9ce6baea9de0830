package com.ss.android.downloadlib.addownload.manager;

public class DownloadMonitor {
}
