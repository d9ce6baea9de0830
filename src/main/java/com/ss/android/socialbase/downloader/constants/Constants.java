package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

/** Shared names and values of the downloader. TAG is the host's tag; the ROM fields are filled by RomUtils. */
public class Constants {
    public static final String DOWNLOAD_TAG = "download";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    public static final JSONObject DEFAULT_SETTINGS = new JSONObject();
    public static String TAG;
    public static String TAG_UPPER;
    public static String romName;
    public static String vendorName;

    public static void setTag(String tag) {
        TAG = tag;
        TAG_UPPER = tag == null ? null : tag.toUpperCase();
    }
}
