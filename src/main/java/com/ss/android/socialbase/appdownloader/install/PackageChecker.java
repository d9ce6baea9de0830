package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import org.json.JSONObject;

public class PackageChecker {

    public static boolean isEntryValid(JSONObject arg0) {
        return false;
    }

    public static boolean checkPackage(JSONObject arg0, Context arg1, String arg2) {
        return false;
    }

    public static Object findPackage(String arg0) {
        return null;
    }
}
