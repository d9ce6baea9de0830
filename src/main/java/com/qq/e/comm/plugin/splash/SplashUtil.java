package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;

/** Placement checks of the splash cache (adcache.AdCacheManager). */
public final class SplashUtil {
    private SplashUtil() {
    }

    /** A placement id is a non-empty string of digits. */
    public static boolean isPosIdValid(String posId) {
        return !TextUtils.isEmpty(posId) && TextUtils.isDigitsOnly(posId);
    }

    /** The user id the placement's config gives for its requests (config "uin"), null when none. */
    public static String getUin(String posId) {
        String uin = PluginManager.getInstance().getStateStore().getStringWithDefault("uin", posId, null);
        return TextUtils.isEmpty(uin) ? null : uin;
    }

    /** The placement's cached ads were written again: the splash settings read per placement start over. */
    public static void onCacheUpdated(String posId) {
        Logger.log("splash cache updated: " + posId, new Object[0]);
        SplashDelayCache.setValue(SplashDelayCache.DEFAULT_DELAY);
    }
}
