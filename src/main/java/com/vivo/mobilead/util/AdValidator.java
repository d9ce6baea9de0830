package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class AdValidator {
    public static boolean isAppAd(AdInfo adInfo) {
        return false;
    }
    public static boolean isValid(AdInfo adInfo) {
        return false;
    }
    public static boolean isDownloadAd(AdInfo adInfo) {
        return false;
    }
    /** Whether the ad carries the advertised app's info (name, version, size, permissions). */
    public static boolean hasAppInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getDownloadInfo() != null;
    }
    public static boolean hasPrivacyPolicy(AdInfo adInfo) {
        return false;
    }
}
