package com.uniadsdk.bx;

/**
 * What happens to an ad shown for a scene.
 */
public interface IAdListener {

    void onReward(String scene, int amount);

    void onNativeReward(String scene, int amount);

    void onShow();

    void onSkip();

    void onClicked();

    void onClosed();

    void onFailed(int errorCode, String errorMsg);

    void onLoaded();

    void onLoaded(LoadAdData loadAdData);

    void onAdStyleReward();

    void onNativeAdLoaded(NativeAdData nativeAdData);
}
