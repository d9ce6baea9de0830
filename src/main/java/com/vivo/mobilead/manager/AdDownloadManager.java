package com.vivo.mobilead.manager;

import com.vivo.ad.config.AdInfo;

public class AdDownloadManager {
    public static AdDownloadManager getInstance() {
        return null;
    }
    public boolean shouldActivate(AdInfo arg0) {
        return false;
    }
}
