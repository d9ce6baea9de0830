package com.ss.android.socialbase.appdownloader.install;

import com.ss.android.socialbase.appdownloader.AppPackageUtils;

public class AppInfoResolver {

    public static AppPackageUtils.AppInfo resolve(String arg0) {
        return null;
    }
}
