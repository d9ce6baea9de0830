package com.ss.android.download.api.download;

public class SimpleDownloadController extends DownloadController {
}
