package com.ae.ads.kuaishou.interstitial;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

/**
 * Wraps the app's InterstitialAdListener for one ad position: hands each result on and logs a load error with
 * the position id.
 */
public final class InterstitialAdListenerProxy implements KsLoadManager.InterstitialAdListener {
    private final KsLoadManager.InterstitialAdListener delegate;
    private final String posId;

    public InterstitialAdListenerProxy(KsLoadManager.InterstitialAdListener delegate, String posId) {
        this.delegate = delegate;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        VADLog.w("KsLoadManagerProxy", "load error, posId " + posId + ": " + code + " " + msg);
        if (delegate != null) {
            delegate.onError(code, msg);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
        if (delegate != null) {
            delegate.onRequestResult(adNumber);
        }
    }

    @Override
    public void onInterstitialAdLoad(List<?> ads) {
        if (delegate != null) {
            delegate.onInterstitialAdLoad(ads);
        }
    }
}
