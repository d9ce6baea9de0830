package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import org.json.JSONArray;
import org.json.JSONObject;

public class InstallUtils {

    public static boolean arrayContains(JSONArray arg0, String arg1) {
        return false;
    }

    public static boolean isInstallEnabled(JSONObject arg0, Context arg1, String arg2) {
        return false;
    }
}
