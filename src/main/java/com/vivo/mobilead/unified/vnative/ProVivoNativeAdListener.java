package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener of a self-rendered native ad; the ready ad comes as its data.
 */
public interface ProVivoNativeAdListener {
    void onAdReady(AdInfo adInfo);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();
}
