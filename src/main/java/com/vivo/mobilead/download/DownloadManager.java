package com.vivo.mobilead.download;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetworkUtils;

/**
 * Download facts that the ad model reads: the network that an app's download goes over (the
 * device's current network type, see NetworkUtils).
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int getNetworkType(String packageName) {
        return NetworkUtils.getNetworkType(VivoAdHelper.from().getContext());
    }
}
