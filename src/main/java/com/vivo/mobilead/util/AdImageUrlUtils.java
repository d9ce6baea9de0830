package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class AdImageUrlUtils {
    public static String getIconUrl(AdInfo arg0) {
        return null;
    }
    public static Object getImageUrl(AdInfo arg0) {
        return null;
    }
    public static Object getAppName(Object arg0) {
        return null;
    }
    public static boolean getMaterialType(Object arg0) {
        return false;
    }
}
