package com.vivo.mobilead.util;

import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

public class AdClickChecker {
    public static boolean canClick(AdInfo adInfo) {
        return false;
    }
    public static boolean isClickable(AdInfo adInfo) {
        return false;
    }
    public static boolean isClickBlocked(AdModel adModel, AdInfo adInfo) {
        return false;
    }
    public static boolean isClickBlocked(View view, AdInfo adInfo) {
        return false;
    }
}
