package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config3.ConfigStore;

/** Per-ad settings read from the config with the ad's own config section. */
public final class AdInfoUtil {
    /** Milliseconds a landing page may take to load before the page counts as timed out. */
    static final int DEFAULT_PAGE_TIMEOUT = 5000;

    private AdInfoUtil() {
    }

    /** The ad's landing page load timeout (config "pageLoadTimeout", per placement). */
    public static int queryAdStatus(AdData adInfo) {
        if (adInfo == null) {
            return DEFAULT_PAGE_TIMEOUT;
        }
        return ConfigStore.getInt3("pageLoadTimeout", adInfo.getPosId(), DEFAULT_PAGE_TIMEOUT, adInfo.getChannelInfo());
    }
}
