package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadStatusChangeListener;

public class DefaultStatusChangeListener extends DownloadStatusChangeListener {
}
