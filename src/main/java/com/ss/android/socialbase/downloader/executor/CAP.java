package com.ss.android.socialbase.downloader.executor;

public class CAP {
}
