package com.ss.android.socialbase.appdownloader.util.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkLabelHelper {

    /** The label of the APK at the path, as its parsed package gives it; null when there is none. */
    public static String getAppLabel(Context arg0, PackageInfo arg1, String arg2) {
        if (arg0 == null || arg1 == null || arg1.applicationInfo == null) return null;
        arg1.applicationInfo.sourceDir = arg2;
        arg1.applicationInfo.publicSourceDir = arg2;
        CharSequence label = arg1.applicationInfo.loadLabel(arg0.getPackageManager());
        return label == null ? null : label.toString();
    }
}
