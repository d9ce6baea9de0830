package com.ss.android.downloadlib.addownload.prompt;

public class DownloadCheckHandler implements ChainHandler {
}
