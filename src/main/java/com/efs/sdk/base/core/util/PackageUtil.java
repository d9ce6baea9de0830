package com.efs.sdk.base.core.util;

import android.content.Context;

/**
 * The app's version name.
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
