package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The splash front: a ready splash is handed to the listener as a view.
 */
public class UnifiedVivoSplashAdPlugin extends BaseAdPlugin {
    /** Ad type of this format in requests and reports. */
    static final int AD_TYPE = 3;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    public void onReady(AdInfo adInfo) {
        if (listener == null) {
            return;
        }
        // The splash runs its countdown (5 seconds when the ad gives none); the button skips it.
        int seconds = adInfo.getCountdown() > 0 ? adInfo.getCountdown() : 5;
        listener.onAdReady(createAdView(adInfo, "skip", seconds, new ShowEvents() {
            public void onShow() { listener.onAdShow(); }
            public void onClick() { listener.onAdClick(); }
            public void onClose() { listener.onAdSkip(); }
            public void onTimeOver() { listener.onAdTimeOver(); }
        }));
    }

    @Override
    public void onFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
