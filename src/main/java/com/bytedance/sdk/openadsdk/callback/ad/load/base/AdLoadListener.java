package com.bytedance.sdk.openadsdk.callback.ad.load.base;

import com.bytedance.sdk.openadsdk.api.ad.result.FullScreenAdResult;

/**
 * Hears a reward or full-screen load for the app: the ad once loaded, again once its material is
 * cached, or the load's error. Made over the app's own listener where there is one (the SDK's
 * own loads, such as the reward-again round, pass none).
 */
public abstract class AdLoadListener {
    public AdLoadListener(Object appListener) {
    }

    public void onAdLoaded(FullScreenAdResult adResult) {
    }

    public void onAdCached(FullScreenAdResult adResult) {
    }

    /** The loaded ad's material is cached (after onAdCached). */
    public void onCached() {
    }

    public abstract void onError(int code, String message);
}
