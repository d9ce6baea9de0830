package com.qq.e.comm.plugin.intersitial2;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.pi.UIADI;

/**
 * Shared by an interstitial's template ad and its full-screen ad: keeps the ad the last load gave
 * and tells its outcome to the app's listener (received, or an error with its code) and to the
 * wrapper's valid flag.
 */
public class InterstitialHelper {
    static final int EVENT_RECEIVED = 100;
    static final int EVENT_ERROR = 107;

    private final ADListener listener;
    private final String posId;
    private final InterstitialAdWrapper.BooleanCallback validCallback;
    private volatile AdData adInfo;

    public InterstitialHelper(UIADI ad, ADListener listener, String posId, InterstitialAdWrapper.BooleanCallback validCallback) {
        this.listener = listener;
        this.posId = posId;
        this.validCallback = validCallback;
    }

    public AdData getAdInfo() {
        return adInfo;
    }

    public String getPosId() {
        return posId;
    }

    /** Forgets the last load's ad, so a new load starts from nothing. */
    public void reset() {
        adInfo = null;
        validCallback.onResult(false);
    }

    public void onAdLoaded(AdData loaded) {
        adInfo = loaded;
        validCallback.onResult(true);
        if (listener != null) {
            listener.onADEvent(new ADEvent(EVENT_RECEIVED));
        }
    }

    public void onAdFailed(int errorCode) {
        validCallback.onResult(false);
        if (listener != null) {
            listener.onADEvent(new ADEvent(EVENT_ERROR, errorCode));
        }
    }
}
