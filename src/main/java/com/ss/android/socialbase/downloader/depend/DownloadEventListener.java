package com.ss.android.socialbase.downloader.depend;

import android.content.Intent;

public class DownloadEventListener {

    public boolean handleInstallIntent(Intent arg0) {
        return false;
    }
}
