package com.ss.android.downloadlib.jump;

import android.text.TextUtils;

import com.ss.android.checksum.FileMd5;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.io.File;

public class DownloadUtils {

    /** The FileMd5 digest of the file at the path; empty when it can't be read, null without a path. */
    public static String getFileMd5(String arg0) {
        return TextUtils.isEmpty(arg0) ? null : FileMd5.getFileMd5(new File(arg0));
    }

    /** The same digest of the installed package's APK; null when the package isn't installed. */
    public static String getInstalledApkMd5(String arg0) {
        try {
            return getFileMd5(AdDownloadConfig.getContext().getPackageManager().getApplicationInfo(arg0, 0).sourceDir);
        } catch (Throwable t) {
            return null;
        }
    }

    /** FileMd5.checkFile's codes: 0 the same, 1 different, 2 no digest of the download, 5 none of the installed APK. */
    public static int compareMd5(Object arg0, String arg1) {
        if (arg0 == null || TextUtils.isEmpty(arg0.toString())) {
            return 2;
        }
        if (TextUtils.isEmpty(arg1)) {
            return 5;
        }
        return arg0.toString().equals(arg1) ? 0 : 1;
    }
}
