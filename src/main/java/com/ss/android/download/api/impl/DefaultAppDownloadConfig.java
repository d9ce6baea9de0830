package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.AppDownloadConfig;

public class DefaultAppDownloadConfig extends AppDownloadConfig {
}
