package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import com.vivo.ad.config.AdInfo;

public class TouchUtils {
    public static boolean handleSlide(Context context, AdInfo adInfo, float arg2, float arg3) {
        return false;
    }
    public static boolean handleTouchUp(Context context, AdInfo adInfo, float arg2, float arg3) {
        return false;
    }
}
