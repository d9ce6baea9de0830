package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class AdLabelUtils {
    public static boolean shouldShowLabel(AdInfo adInfo) {
        return false;
    }
}
