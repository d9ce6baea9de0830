package com.qq.e.comm.plugin.util.pagecache;

/** Told how long an ad page has been in view, and once when that reaches the full-exposure time. */
public interface PageCacheListener {
    void updateExposureTime(long totalMillis);

    /** The time in view that counts as a full exposure; Long.MAX_VALUE turns the check off. */
    long getExposureStandardTime();

    void onFullExposure(long totalMillis);
}
