package com.ss.android.download.api.util;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import org.json.JSONObject;

public class JsonMerger {

    public static JSONObject merge(JSONObject[] arg0) {
        return com.ss.android.downloadlib.jump.JsonUtils.mergeAll(arg0);
    }

    public static boolean shouldHandle(DownloadSettings arg0, String arg1) {
        return false;
    }

    public static long optLong(JSONObject arg0, String arg1) {
        return com.ss.android.downloadlib.jump.JsonUtils.optLong(arg0, arg1);
    }
}
