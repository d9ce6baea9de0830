package com.ss.android.downloadlib.jump;

public class DownloadUtils {

    public static String getFileMd5(String arg0) {
        return null;
    }

    public static String getInstalledApkMd5(String arg0) {
        return null;
    }

    public static int compareMd5(Object arg0, String arg1) {
        return 0;
    }
}
