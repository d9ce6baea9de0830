package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.download.Download;

import java.io.File;

/** Watches the APK file of one download attempt: made ready before it, checked for size after. */
final class MonitorListener {
    private MonitorListener() {
    }

    /** The file's folder exists before the download writes into it. */
    static void prepare(File apkFile) {
        File dir = apkFile == null ? null : apkFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** True when the file holds every byte the download reported (a size of 0 or less is not checked). */
    static boolean onComplete(ApkDownloadTask task, Download download, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        long total = download == null ? 0 : download.getTotalBytes();
        return total <= 0 || apkFile.length() == total;
    }
}
