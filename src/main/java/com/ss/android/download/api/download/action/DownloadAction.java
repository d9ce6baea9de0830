package com.ss.android.download.api.download.action;

import com.ss.android.download.api.download.event.DownloadEventListener;

public class DownloadAction extends DownloadEventListener {
}
