package com.qq.e.comm.plugin.intersitial2.style;

import com.qq.e.comm.plugin.ad.AdData;

/** The show style of a full-screen interstitial ad: 1 for a video creative, 2 for an image. */
public final class StyleHelper {
    static final int STYLE_VIDEO = 1;
    static final int STYLE_IMAGE = 2;

    private StyleHelper() {
    }

    public static int getStyle(AdData adInfo) {
        return adInfo.isVideoAd() ? STYLE_VIDEO : STYLE_IMAGE;
    }
}
