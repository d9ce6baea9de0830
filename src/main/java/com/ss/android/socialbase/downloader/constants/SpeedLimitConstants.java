package com.ss.android.socialbase.downloader.constants;

public class SpeedLimitConstants {
    public static final int LIMIT_CHECK_INTERVAL_MS = 1;
    public static final int LIMIT_BYTES_PER_SECOND = 2;
}
