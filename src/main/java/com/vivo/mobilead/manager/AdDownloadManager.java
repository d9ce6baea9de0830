package com.vivo.mobilead.manager;

import com.vivo.ad.config.AdInfo;

public class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }
    public boolean shouldActivate(AdInfo adInfo) {
        return false;
    }
}
