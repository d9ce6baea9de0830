package com.ae.ads.kuaishou.splash;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.VADLog;

/**
 * Wraps the app's SplashScreenAdListener for one ad position: hands each result on and logs a load error with
 * the position id.
 */
public final class SplashScreenAdListenerProxy implements KsLoadManager.SplashScreenAdListener {
    private final KsLoadManager.SplashScreenAdListener delegate;
    private final String posId;

    public SplashScreenAdListenerProxy(KsLoadManager.SplashScreenAdListener delegate, String posId) {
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
    public void onSplashScreenAdLoad(Object ad) {
        if (delegate != null) {
            delegate.onSplashScreenAdLoad(ad);
        }
    }
}
