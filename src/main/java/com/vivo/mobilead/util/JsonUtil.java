package com.vivo.mobilead.util;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsonUtil {
    /** The key's text, or the given default when the key is missing or null. */
    public static String getString(String arg0, JSONObject json, String arg2) {
        String value = JsonParserUtil.getString(arg0, json);
        return value == null ? arg2 : value;
    }
}
