package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import com.vivo.ad.config.AdInfo;

public class TouchUtils {
    public static boolean handleSlide(Context arg0, AdInfo arg1, float arg2, float arg3) {
        return false;
    }
    public static boolean handleTouchUp(Context arg0, AdInfo arg1, float arg2, float arg3) {
        return false;
    }
}
