package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
        if (reportShow() && listener != null) {
            listener.onAdShow();
        }
    }

    public void showAd(Activity activity, int x, int y) {
        showAd(activity);
    }
}
