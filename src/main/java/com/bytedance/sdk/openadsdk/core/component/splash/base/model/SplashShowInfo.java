package com.bytedance.sdk.openadsdk.core.component.splash.base.model;

import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;

/** A rendered splash ad ready to show: the ad, whether it shows a skip button, and whether it plays a video. */
public class SplashShowInfo {
    private final boolean showSkipButton;
    private final AdMaterial ad;
    private boolean videoAd;

    public SplashShowInfo(boolean showSkipButton, AdMaterial ad) {
        this.showSkipButton = showSkipButton;
        this.ad = ad;
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }
}
