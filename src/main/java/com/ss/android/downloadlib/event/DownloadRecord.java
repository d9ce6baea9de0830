package com.ss.android.downloadlib.event;

public class DownloadRecord {
}
