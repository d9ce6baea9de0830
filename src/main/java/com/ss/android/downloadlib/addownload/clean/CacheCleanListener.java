package com.ss.android.downloadlib.addownload.clean;

public class CacheCleanListener {
}
