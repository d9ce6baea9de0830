package com.ss.android.downloadlib;

public class DownloadMonitor {
}
