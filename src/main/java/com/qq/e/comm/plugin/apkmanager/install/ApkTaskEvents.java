package com.qq.e.comm.plugin.apkmanager.install;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;

/**
 * The local events of an APK task: its state in ApkStateCache moves on, which tells the task's
 * listeners (download buttons and pages) and reports the state.
 */
public final class ApkTaskEvents {
    static final int STATE_INSTALLED = 1;
    static final int STATE_DOWNLOADED = 8;
    static final int STATE_INSTALLING = 128;

    private ApkTaskEvents() {
    }

    public static void onDownloadCompleted(ApkDownloadTask task) {
        ApkStateCache.getInstance().setStatus(task.getPosId(), STATE_DOWNLOADED);
    }

    /** The installer was opened; auto says the SDK opened it without a click. */
    public static void onInstallStarted(ApkDownloadTask task, boolean auto) {
        ApkStateCache.getInstance().setStatus(task.getPosId(), STATE_INSTALLING);
    }

    public static void onInstalled(ApkDownloadTask task) {
        ApkStateCache.getInstance().setStatus(task.getPosId(), STATE_INSTALLED);
    }
}
