package com.ss.android.download.api.config;

public class adDownload {
}
