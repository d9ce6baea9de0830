package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.nativead.impl.BaseNativeAd;
import com.vivo.ad.nativead.impl.NativeAdResponseImpl;
import com.vivo.ad.nativead.impl.SafeNativeAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad front: loaded ads reach the app's listener as NativeResponse objects (with their
 * bidding calls), a failure as onNoAD. The listener is held in SafeNativeAdListener (its
 * exceptions logged).
 */
public class VivoNativeAdPlugin extends BaseNativeAd {
    private final List<NativeResponse> responses = new ArrayList<>();

    public VivoNativeAdPlugin(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener == null ? null : new SafeNativeAdListener(listener));
    }

    @Override
    public void onAdsLoaded(List<AdInfo> ads) {
        responses.clear();
        for (AdInfo ad : ads) {
            responses.add(new NativeAdResponseImpl(ad, adListener) {
            });
        }
    }

    @Override
    public void onAdReady() {
        if (adListener != null) {
            adListener.onADLoaded(new ArrayList<>(responses));
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (adListener != null) {
            adListener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
        }
    }
}
