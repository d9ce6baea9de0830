package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdLayoutConfig;
import com.vivo.ad.config.MaterialInfo;
import java.util.HashMap;

public class AdReportHelper {
    public static boolean isConfigValid(AdConfig adConfig) {
        return adConfig != null;
    }
    /** The advertised app's icon. */
    public static String getIconUrl(AdInfo adInfo) {
        return AdImageUrlUtils.getIconUrl(adInfo);
    }
    public static String getButtonColor(AdInfo adInfo) {
        return null;
    }
    public static String getTitle(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getAdTitle();
    }
    public static String getDescription(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getDescription();
    }
    public static boolean isVideoAd(AdInfo adInfo) {
        return AdImageUrlUtils.getMaterialType(adInfo) == AdImageUrlUtils.MATERIAL_VIDEO;
    }
    public static Object getClickInfo(Context context, AdInfo adInfo) {
        return null;
    }
    public static String getDownloadButtonText(Context context, AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getButtonText();
    }
    public static int getBackgroundColor(AdInfo adInfo) {
        return 0;
    }
    public static int getTextType(Context context, AdInfo adInfo) {
        return 0;
    }
    public static boolean isConfigTextEnabled(AdConfig adConfig) {
        return false;
    }
    public static String getTrackUrl(AdInfo adInfo) {
        return null;
    }
    public static AdLayoutConfig buildLayoutConfig(AdInfo adInfo, HashMap<Integer,MaterialInfo> arg1) {
        return null;
    }
}
