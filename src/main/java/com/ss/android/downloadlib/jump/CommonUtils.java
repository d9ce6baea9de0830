package com.ss.android.downloadlib.jump;

import android.content.Context;
import org.json.JSONObject;

public class CommonUtils {

    public static String joinValues(String[] arg0) {
        return null;
    }

    public static void put(JSONObject arg0, String arg1, String arg2) {
    }

    public static String getVersionCodeOf(Context arg0, String arg1) {
        return null;
    }

    public static String getVersionNameOf(Context arg0, String arg1) {
        return null;
    }
}
