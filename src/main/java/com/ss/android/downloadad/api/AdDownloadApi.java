package com.ss.android.downloadad.api;

public class AdDownloadApi {
}
