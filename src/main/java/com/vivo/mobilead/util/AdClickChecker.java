package com.vivo.mobilead.util;

import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

public class AdClickChecker {
    public static boolean canClick(AdInfo arg0) {
        return false;
    }
    public static boolean isClickable(AdInfo arg0) {
        return false;
    }
    public static boolean isClickBlocked(AdModel arg0, AdInfo arg1) {
        return false;
    }
    public static boolean isClickBlocked(View arg0, AdInfo arg1) {
        return false;
    }
}
