package com.vivo.mobilead.util;

import org.json.JSONObject;

public class JsonUtil {
    public static String getString(String arg0, JSONObject arg1, String arg2) {
        return null;
    }
}
