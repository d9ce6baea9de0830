package com.ss.android.download.api.util;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import org.json.JSONObject;

public class JsonMerger {

    public static JSONObject merge(JSONObject[] arg0) {
        return null;
    }

    public static boolean shouldHandle(DownloadSettings arg0, String arg1) {
        return false;
    }

    public static long optLong(JSONObject arg0, String arg1) {
        return 0L;
    }
}
