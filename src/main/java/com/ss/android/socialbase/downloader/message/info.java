package com.ss.android.socialbase.downloader.message;

public class info {
}
