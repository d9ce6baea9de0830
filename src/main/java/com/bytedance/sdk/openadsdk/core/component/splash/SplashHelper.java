package com.bytedance.sdk.openadsdk.core.component.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.InteractionCallback;
import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;

/**
 * The click card's source (card mode 2): tells the host's interaction callback when the card shows,
 * is clicked or closes. Once disabled (the video card took over) it offers no card again.
 */
public class SplashHelper implements SplashCardView.Source {
    private InteractionCallback callback;
    private AdMaterial ad;
    private boolean disabled;

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void bind(AdMaterial ad) {
        this.ad = ad;
    }

    public void disable() {
        this.disabled = true;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void release() {
        this.callback = null;
        this.ad = null;
    }

    @Override
    public void onCardShow(View card) {
        if (callback != null && ad != null) {
            callback.onCardShow();
        }
    }

    @Override
    public void onCardClick(View card) {
        if (callback != null && ad != null) {
            callback.onCardClick();
        }
    }

    @Override
    public void onCardClose() {
        if (callback != null && ad != null) {
            callback.onCardClose();
        }
    }
}
