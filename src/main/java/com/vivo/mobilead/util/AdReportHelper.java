package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdLayoutConfig;
import com.vivo.ad.config.MaterialInfo;
import java.util.HashMap;

public class AdReportHelper {
    public static boolean isConfigValid(AdConfig arg0) {
        return arg0 != null;
    }
    /** The advertised app's icon. */
    public static String getIconUrl(AdInfo arg0) {
        return AdImageUrlUtils.getIconUrl(arg0);
    }
    public static String getButtonColor(AdInfo arg0) {
        return null;
    }
    public static String getTitle(AdInfo arg0) {
        return arg0 == null ? null : arg0.getAdTitle();
    }
    public static String getDescription(AdInfo arg0) {
        return arg0 == null ? null : arg0.getDescription();
    }
    public static boolean isVideoAd(AdInfo arg0) {
        return AdImageUrlUtils.getMaterialType(arg0) == AdImageUrlUtils.MATERIAL_VIDEO;
    }
    public static Object getClickInfo(Context arg0, AdInfo arg1) {
        return null;
    }
    public static String getDownloadButtonText(Context arg0, AdInfo arg1) {
        return arg1 == null ? null : arg1.getButtonText();
    }
    public static int getBackgroundColor(AdInfo arg0) {
        return 0;
    }
    public static int getTextType(Context arg0, AdInfo arg1) {
        return 0;
    }
    public static boolean isConfigTextEnabled(AdConfig arg0) {
        return false;
    }
    public static String getTrackUrl(AdInfo arg0) {
        return null;
    }
    public static AdLayoutConfig buildLayoutConfig(AdInfo arg0, HashMap<Integer,MaterialInfo> arg1) {
        return null;
    }
}
