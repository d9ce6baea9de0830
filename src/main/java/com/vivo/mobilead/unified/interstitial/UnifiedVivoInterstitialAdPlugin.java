package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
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

    /** Shows the ready ad full screen over the front's activity until the user closes it. */
    public void showAd() {
        showVideoAd(context instanceof Activity ? (Activity) context : null);
    }

    /** Shows the ready ad full screen over the given activity until the user closes it. */
    public void showVideoAd(Activity activity) {
        if (activity == null || loader.getReadyAd() == null) {
            return;
        }
        final Dialog[] dialog = new Dialog[1];
        View view = createAdView(loader.getReadyAd(), "\u00d7", 0, new ShowEvents() {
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
                dialog[0].dismiss();
            }

            public void onTimeOver() {
            }
        });
        dialog[0] = showFullScreen(activity, view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
