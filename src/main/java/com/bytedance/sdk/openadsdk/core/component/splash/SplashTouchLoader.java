package com.bytedance.sdk.openadsdk.core.component.splash;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.TouchHandler;
import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;

/**
 * The video card's source (card mode 1): hands the card's touches to the host's touch handler
 * while the card shows. Once disabled (the click card took over) it hands on nothing.
 */
public class SplashTouchLoader implements SplashCardView.Source {
    private TouchHandler touchHandler;
    private AdMaterial ad;
    private boolean disabled;

    public void setTouchHandler(TouchHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    public void bind(AdMaterial ad) {
        this.ad = ad;
    }

    public void disable() {
        this.disabled = true;
    }

    public void release() {
        this.touchHandler = null;
        this.ad = null;
    }

    @Override
    public void onCardShow(View card) {
        if (card == null) {
            return;
        }
        card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TouchHandler handler = touchHandler;
                return !disabled && ad != null && handler != null && handler.onTouch(v, event);
            }
        });
    }

    @Override
    public void onCardClick(View card) {
    }

    @Override
    public void onCardClose() {
    }
}
