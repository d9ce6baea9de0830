package com.qq.e.comm.plugin.intersitial2.util;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.intersitial2.style.StyleHelper;

/** Rules of full-screen interstitial ads. */
public final class InterstitialHelper {
    private InterstitialHelper() {
    }

    /** Whether full-screen interstitials may be shown (config "interstitialFullScreenEnabled", on by default). */
    public static boolean isEnabled() {
        return PluginManager.getInstance().getStateStore().getInt("interstitialFullScreenEnabled", 1) == 1;
    }

    /** The page's request type of the ad: its show style. */
    public static int getRequestType(AdData adInfo) {
        return StyleHelper.getStyle(adInfo);
    }
}
