package com.qq.e.comm.plugin.overlay;

import com.qq.e.comm.plugin.ad.AdData;

/** The close banner's presenter as its view calls it. */
interface CountdownListener {
    void setAd(AdData ad);

    /** The banner (or its window) was shown or hidden. */
    void onVisibilityChanged(boolean visible);

    /** The countdown ended or the banner was closed. */
    void onFinish();

    void requestVerification();
}
