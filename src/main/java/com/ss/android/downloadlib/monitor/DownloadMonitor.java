package com.ss.android.downloadlib.monitor;

public class DownloadMonitor extends com.ss.android.socialbase.appdownloader.callback.DownloadMonitor {
}
