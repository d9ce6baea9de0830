package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.Logger;

/** The splash loader's fallback settings per app, and what it tells when an ad is fetched. */
final class ServiceNotifier {
    private ServiceNotifier() {
    }

    /** The fetch outcome (4 after a fetch, 5 after a success, 6 with nothing to choose) that fetches again; 0 never. */
    static int getFallbackLoadType(String appId) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault("splashRetryType", appId, 0);
    }

    /** Whether a failed fetch falls back to the cached ads (on unless the config turns it off). */
    static boolean isFallbackEnabled(String appId) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault("splashFallback", appId, 1) == 1;
    }

    /** The format the splash requests. */
    static AdType getRequestConfig() {
        return AdType.SPLASH;
    }

    /** Logs the ad that a fetch delivers. */
    static void onAdFetched(AdItem ad) {
        if (ad != null) {
            Logger.log("splash ad fetched: " + ad.getAdId(), new Object[0]);
        }
    }
}
