package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

/**
 * Shared names and values of the downloader. TAG is the host's tag, which also names its vendor's ROM for
 * RomUtils (TAG in the ROM's property and package names, TAG_UPPER as the ROM type).
 */
public class Constants {
    public static final String DOWNLOAD_TAG = "download";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    public static final JSONObject DEFAULT_SETTINGS = new JSONObject();
    public static String TAG;
    public static String TAG_UPPER;

    public static void setTag(String tag) {
        TAG = tag;
        TAG_UPPER = tag == null ? null : tag.toUpperCase();
    }
}
