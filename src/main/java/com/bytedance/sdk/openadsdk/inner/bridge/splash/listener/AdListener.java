package com.bytedance.sdk.openadsdk.inner.bridge.splash.listener;

import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;

/** The host's listener of a shown splash ad: shown, clicked, closed (1: skip, 2: countdown end) and other events. */
public interface AdListener {
    void onAdShow(AdMaterial ad);

    void onAdClicked(AdMaterial ad);

    void onAdClosed(AdMaterial ad, int reason);

    void onAdEvent(AdMaterial ad);

    void onAdEvent(AdMaterial ad, int event);
}
