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

    /** Makes the panel a click area of the ad (a click on it is the ad's click) and returns it. */
    public static Object bindClickArea(Context context, LinearLayout linearLayout, AdInfo adInfo, Object arg3, AdWidgetClickListener adWidgetClickListener) {
        return bindArea(linearLayout, arg3, adWidgetClickListener);
    }

    public static Object bindClickArea(Context context, FrameLayout frameLayout, AdInfo adInfo, Object arg3, AdWidgetClickListener adWidgetClickListener) {
        return bindArea(frameLayout, arg3, adWidgetClickListener);
    }

    private static Object bindArea(View area, Object previous, final AdWidgetClickListener listener) {
        if (area == null) {
            return previous;
        }
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(v, new com.vivo.mobilead.model.AdModel());
                }
            }
        });
        return area;
    }
    /** An app ad shows its compliance line (developer, privacy, permissions) under the button. */
    public static boolean shouldShowComplianceInfo(Object arg0, LinearLayout linearLayout, Object arg2) {
        return linearLayout != null && arg2 instanceof AdInfo && AdValidator.hasAppInfo((AdInfo) arg2);
    }

    /** Adds the ad's compliance line to the layout (replacing an earlier one) and returns it. */
    public static Object addComplianceInfo(Object arg0, LinearLayout linearLayout, LinearLayout.LayoutParams layoutParams, Object arg3, int arg4, Object arg5, Object arg6) {
        if (arg5 instanceof View) {
            linearLayout.removeView((View) arg5);
        }
        com.vivo.mobilead.unified.base.countdown.AdPrivacyBar bar = new com.vivo.mobilead.unified.base.countdown.AdPrivacyBar(linearLayout.getContext());
        bar.update((AdInfo) arg3, false, null);
        linearLayout.addView(bar, layoutParams);
        return bar;
    }
    public static Object setupInteraction(Context context, boolean arg1, View view, AdInfo adInfo, Object arg4, AdClickListener adClickListener) {
        return null;
    }
}
