package com.ss.android.socialbase.appdownloader.util.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkLabelHelper {

    public static String getAppLabel(Context arg0, PackageInfo arg1, String arg2) {
        return null;
    }
}
