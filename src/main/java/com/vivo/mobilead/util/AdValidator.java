package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class AdValidator {
    public static boolean isAppAd(AdInfo arg0) {
        return false;
    }
    public static boolean isValid(AdInfo arg0) {
        return false;
    }
    public static boolean isDownloadAd(AdInfo arg0) {
        return false;
    }
    /** Whether the ad carries the advertised app's info (name, version, size, permissions). */
    public static boolean hasAppInfo(AdInfo arg0) {
        return arg0 != null && arg0.getDownloadInfo() != null;
    }
    public static boolean hasPrivacyPolicy(AdInfo arg0) {
        return false;
    }
}
