package com.ss.android.socialbase.appdownloader.install.parser;

import android.content.Context;
import android.content.pm.PackageInfo;
import java.io.File;

public class ApkPackageParser {

    /** The package the APK file holds, as the package manager parses it with the flags; null when it can't. */
    public static PackageInfo getPackageInfo(Context arg0, File arg1, int arg2) {
        return arg0 == null || arg1 == null ? null : arg0.getPackageManager().getPackageArchiveInfo(arg1.getAbsolutePath(), arg2);
    }
}
