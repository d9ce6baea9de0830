package com.bytedance.sdk.openadsdk.core.interaction;

/** Told whether the ad's app-info card (the compliance details under the ad) was shown or left hidden. */
public interface AdViewCallback {
    void onInfoShown();

    void onInfoHidden();
}
