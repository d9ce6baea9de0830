package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

public class AdClickUtils {
    /** A click on an ad whose tip is too long to show beside it: passed on as a plain click of the ad. */
    public static void handleClick(Context context, AdInfo adInfo, AdWidgetClickListener listener) {
        if (listener != null) {
            listener.onAdClick(null, new com.vivo.mobilead.model.AdModel());
        }
    }

    public static Object bindClickArea(Context arg0, LinearLayout arg1, AdInfo arg2, Object arg3, AdWidgetClickListener arg4) {
        return null;
    }
    public static Object bindClickArea(Context arg0, FrameLayout arg1, AdInfo arg2, Object arg3, AdWidgetClickListener arg4) {
        return null;
    }
    public static boolean shouldShowComplianceInfo(Object arg0, LinearLayout arg1, Object arg2) {
        return false;
    }
    public static Object addComplianceInfo(Object arg0, LinearLayout arg1, LayoutParams arg2, Object arg3, int arg4, Object arg5, Object arg6) {
        return null;
    }
    public static Object setupInteraction(Context arg0, boolean arg1, View arg2, AdInfo arg3, Object arg4, AdClickListener arg5) {
        return null;
    }
    public static class LayoutParams {
    }
}
