package com.ae.ads.kuaishou.reward;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

/**
 * Wraps the app's RewardVideoAdListener for one ad position: hands each result on and logs a load error with
 * the position id.
 */
public final class RewardVideoAdListenerProxy implements KsLoadManager.RewardVideoAdListener {
    private final KsLoadManager.RewardVideoAdListener delegate;
    private final String posId;

    public RewardVideoAdListenerProxy(KsLoadManager.RewardVideoAdListener delegate, String posId) {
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
    public void onRewardVideoResult(List<?> ads) {
        if (delegate != null) {
            delegate.onRewardVideoResult(ads);
        }
    }

    @Override
    public void onRewardVideoAdLoad(List<?> ads) {
        if (delegate != null) {
            delegate.onRewardVideoAdLoad(ads);
        }
    }
}
