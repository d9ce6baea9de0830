package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

/** The state of the app downloads, as the bid payload sends it: how many are running. */
final class DownloadStarter {
    private DownloadStarter() {
    }

    static int getStatus() {
        return ApkManager.getInstance().getDownloadingTasks().size();
    }
}
