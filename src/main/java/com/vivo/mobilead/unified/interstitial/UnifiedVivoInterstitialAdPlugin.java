package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The interstitial front (image and video forms).
 */
public class UnifiedVivoInterstitialAdPlugin extends BaseAdPlugin {
    /** Ad type of this format in requests and reports. */
    static final int AD_TYPE = 2;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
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

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        if (reportShow() && listener != null) {
            listener.onAdShow();
        }
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
