package com.ae.ads.kuaishou.fullscreen;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

/**
 * Wraps the app's FullScreenVideoAdListener for one ad position: hands each result on and logs a load error with
 * the position id.
 */
public final class FullScreenVideoAdListenerProxy implements KsLoadManager.FullScreenVideoAdListener {
    private final KsLoadManager.FullScreenVideoAdListener delegate;
    private final String posId;

    public FullScreenVideoAdListenerProxy(KsLoadManager.FullScreenVideoAdListener delegate, String posId) {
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
    public void onFullScreenVideoResult(List<?> ads) {
        if (delegate != null) {
            delegate.onFullScreenVideoResult(ads);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<?> ads) {
        if (delegate != null) {
            delegate.onFullScreenVideoAdLoad(ads);
        }
    }
}
