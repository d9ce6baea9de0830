package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMetaDataFromApp(Context context, String packageName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the package declares the meta-data key with a number of at least minVersion. */
    public static boolean supportVersion(Context context, String packageName, String key, int minVersion) {
        return Helpers.stringToInt(getMetaDataFromApp(context, packageName, key), -1) >= minVersion;
    }

    /** True when the app runs as a cloned copy in a second user space. */
    public static boolean isInCloneEnv(Context context) {
        return Process.myUid() / 100000 != 0;
    }
}
