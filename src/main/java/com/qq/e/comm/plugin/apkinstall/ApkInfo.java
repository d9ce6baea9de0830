/*
 * Holds the five display strings for one apk together with the download task they came from, and
 * returns them through the GDTApk getters. The fields are final and set only in the constructor.
 * ApkInstaller.install later unwraps the task with getTask to start installation.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

class ApkInfo implements GDTApk {

    private final String packageName;
    private final String title;
    private final String desc;
    private final String appName;
    private final String logoUrl;
    private final ApkDownloadTask task;

    public ApkInfo(String packageName, String title, String desc, String appName, String logoUrl, ApkDownloadTask task) {
        this.packageName = packageName;
        this.title = title;
        this.desc = desc;
        this.appName = appName;
        this.logoUrl = logoUrl;
        this.task = task;
    }

    /**
     * Not part of GDTApk. ApkInstaller.install reaches it only after an instanceof check, so an
     * apk object of any other GDTApk type cannot be installed.
     */
    public ApkDownloadTask getTask() {
        return task;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Puts each field between single quotes after its label and closes with a brace. A null
        // field appears as the text null.
        return decrypt_string.decrypt(new int[]{24153, 24, 41, 50, 34, 41, 56, 58, 50, 56, 62, 60, 23, 56, 52, 60, 100,
                126}) + packageName + "'" + decrypt_string.decrypt(new int[]{32054, 26, 22, 66, 95, 66, 90, 83, 11, 17})
                + title + "'"
                + decrypt_string.decrypt(new int[]{6457, 21, 25, 93, 92, 74, 90, 4, 30}) + desc + "'"
                + decrypt_string.decrypt(new int[]{39043, 175, 163, 226, 243, 243, 205, 226, 238, 230, 190, 164})
                + appName + "'"
                + decrypt_string.decrypt(new int[]{12648, 68, 72, 4, 7, 15, 7, 61, 26, 4, 85, 79}) + logoUrl + "'}";
    }
}
