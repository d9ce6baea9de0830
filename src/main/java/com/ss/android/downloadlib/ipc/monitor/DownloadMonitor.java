package com.ss.android.downloadlib.ipc.monitor;

public class DownloadMonitor {
}
