package com.ss.android.socialbase.downloader.constants;

public class RomConstants {
    public static CharSequence MANUFACTURER_KEYWORD;
}
