package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class InstallNotifier {
    private static volatile InstallNotifier sInstance;

    public static InstallNotifier getInstance() {
        if (sInstance == null) {
            synchronized (InstallNotifier.class) {
                if (sInstance == null) {
                    sInstance = new InstallNotifier();
                }
            }
        }
        return sInstance;
    }

    public void notifyInstall(AdDownloadInfo arg0) {
    }
}
