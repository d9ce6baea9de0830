package com.ae.ads.kuaishou.feed;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

/**
 * Wraps the app's FeedAdListener for one ad position: hands each result on and logs a load error with
 * the position id.
 */
public final class FeedAdListenerProxy implements KsLoadManager.FeedAdListener {
    private final KsLoadManager.FeedAdListener delegate;
    private final String posId;

    public FeedAdListenerProxy(KsLoadManager.FeedAdListener delegate, String posId) {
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
    public void onFeedAdLoad(List<?> ads) {
        if (delegate != null) {
            delegate.onFeedAdLoad(ads);
        }
    }
}
