package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The banner front: a ready banner is handed to the listener as a view.
 */
public class UnifiedVivoBannerAdPlugin extends BaseAdPlugin {
    /** Ad type of this format in requests and reports. */
    static final int AD_TYPE = 1;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    public void onReady(AdInfo adInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdReady(createAdView(adInfo, "\u00d7", 0, new ShowEvents() {
            public void onShow() { listener.onAdShow(); }
            public void onClick() { listener.onAdClick(); }
            public void onClose() { listener.onAdClose(); }
            public void onTimeOver() { }
        }));
    }

    @Override
    public void onFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
