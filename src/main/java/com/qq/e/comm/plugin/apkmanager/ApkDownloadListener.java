package com.qq.e.comm.plugin.apkmanager;

/** One APK download job: it runs on a worker and tells its callback how it goes. */
interface ApkDownloadListener extends Runnable {
    void setListener(StatusCallback listener);
}
