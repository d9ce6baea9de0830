package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class ClickHelper {
    public static boolean isNeedDownload(AdInfo adInfo) {
        return false;
    }
}
