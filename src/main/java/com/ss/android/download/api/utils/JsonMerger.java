package com.ss.android.download.api.utils;

import org.json.JSONObject;

public class JsonMerger {

    public static long optLong(JSONObject arg0, String arg1) {
        return 0L;
    }
}
