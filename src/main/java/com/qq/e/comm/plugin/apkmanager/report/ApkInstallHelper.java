package com.qq.e.comm.plugin.apkmanager.report;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;

/** What a download task's installed app being opened records, and the task's download address. */
public final class ApkInstallHelper {
    private ApkInstallHelper() {
    }

    /** The task's app was opened: counts one more launch, with its time. */
    public static void recordOpen(ApkDownloadTask task, String source) {
        ApkDownloadReporter.recordLaunch();
    }

    public static String getDownloadUrl(ApkDownloadTask task) {
        return task == null ? null : task.getDownloadUrl();
    }
}
