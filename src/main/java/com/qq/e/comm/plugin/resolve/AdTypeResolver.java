package com.qq.e.comm.plugin.resolve;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AppConfig;

/**
 * What an ad leads to, as its event parameters name it: a link ad (a landing page and no app block)
 * by its URL, an app ad (with its app block) by the app's name.
 */
public final class AdTypeResolver {
    private AdTypeResolver() {
    }

    public static boolean isLinkType(AdData adInfo) {
        return adInfo.getExtraLoader() == null && !TextUtils.isEmpty(buildUrl(adInfo));
    }

    public static boolean isAppType(AdData adInfo) {
        return adInfo.getExtraLoader() != null;
    }

    /** The landing page, else the web page of the ad. */
    public static String buildUrl(AdData adInfo) {
        return !TextUtils.isEmpty(adInfo.getGdtLink()) ? adInfo.getGdtLink() : adInfo.getWebUrl();
    }

    /** The app's name from its app block, else the ad's. */
    public static String resolveDisplayName(AdData adInfo) {
        AppConfig app = adInfo.getBidInfo();
        return app != null && !TextUtils.isEmpty(app.getAppName()) ? app.getAppName() : adInfo.getAppName();
    }
}
