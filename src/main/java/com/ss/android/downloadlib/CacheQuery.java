package com.ss.android.downloadlib;

public class CacheQuery {
    public Object packageName;
    public Object appName;
}
