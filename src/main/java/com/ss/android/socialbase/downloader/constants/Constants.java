package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

public class Constants {
    public static final String DOWNLOAD_TAG = "download_tag";
    public static JSONObject DEFAULT_SETTINGS;
    public static CharSequence TAG;
    public static final int TAG_UPPER = 1;
    public static final String APK_MIME_TYPE = "apk_mime_type";
    public static String romName;
    public static Object vendorName;

    public static void setTag(String arg0) {
    }
}
