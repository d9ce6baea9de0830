package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.download.DownloadCallback;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. The callback hears 0 once the installer is open
 * (1 when it could not be opened), with the file's path; the app is launched later, when the user
 * comes back, by dispatch.ApkInstaller.
 */
public abstract class BaseApkInstaller {
    protected final Context context;
    protected final ApkDownloadTask task;
    private DownloadCallback callback;

    protected BaseApkInstaller(Context context, ApkDownloadTask task) {
        this.context = context;
        this.task = task;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void install(File apkFile) {
        boolean opened = apkFile != null && openInstaller(apkFile);
        if (callback != null) {
            callback.onComplete(opened ? 0 : 1, apkFile == null ? null : apkFile.getAbsolutePath(), false);
        }
    }

    /** Opens the installer for the file; false when it could not be started. */
    public abstract boolean openInstaller(File apkFile);
}
