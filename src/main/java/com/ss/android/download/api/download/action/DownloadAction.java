package com.ss.android.download.api.download.action;

import com.ss.android.downloadlib.addownload.DownloadEventListener;

public class DownloadAction extends DownloadEventListener {
}
