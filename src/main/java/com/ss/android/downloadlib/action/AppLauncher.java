package com.ss.android.downloadlib.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class AppLauncher {

    public static boolean tryOpen(String arg0, AdDownloadInfo arg1) {
        return false;
    }
}
