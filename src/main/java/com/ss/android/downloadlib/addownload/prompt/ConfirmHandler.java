package com.ss.android.downloadlib.addownload.prompt;

public class ConfirmHandler implements DownloadHandler {
}
