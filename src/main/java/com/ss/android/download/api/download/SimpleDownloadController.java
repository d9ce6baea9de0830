package com.ss.android.download.api.download;

public class SimpleDownloadController implements DownloadController {
}
