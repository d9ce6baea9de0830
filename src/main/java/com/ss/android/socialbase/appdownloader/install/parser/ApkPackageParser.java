package com.ss.android.socialbase.appdownloader.install.parser;

import android.content.Context;
import android.content.pm.PackageInfo;
import java.io.File;

public class ApkPackageParser {

    public static PackageInfo getPackageInfo(Context arg0, File arg1, int arg2) {
        return null;
    }
}
