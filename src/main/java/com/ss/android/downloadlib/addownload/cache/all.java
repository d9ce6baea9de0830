package com.ss.android.downloadlib.addownload.cache;

public class all {
}
