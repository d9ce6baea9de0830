package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The floating icon front.
 */
public class UnifiedVivoFloatIconAdPlugin extends BaseAdPlugin {
    /** Ad type of this format in requests and reports. */
    static final int AD_TYPE = 6;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    public void onReady(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public void showAd(Activity activity) {
        showAd(activity, 0, 0);
    }

    /** Floats the ready ad's icon over the activity at (x, y) until the user closes it. */
    public void showAd(Activity activity, int x, int y) {
        if (activity == null || loader.getReadyAd() == null) {
            return;
        }
        View icon = createAdView(loader.getReadyAd(), "\u00d7", 0, new ShowEvents() {
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            public void onClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            public void onClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            public void onTimeOver() {
            }
        });
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon, params);
    }
}
