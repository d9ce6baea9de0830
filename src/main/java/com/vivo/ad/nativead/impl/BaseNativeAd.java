/*
 * Abstract native-ad base that passes context and params to BaseAd and keeps the listener for
 * subclasses. Subclasses must implement onAdReady and onAdsLoaded. The type name is a fixed string
 * produced by decrypt_string.
 */
package com.vivo.ad.nativead.impl;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.BaseAd;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class BaseNativeAd extends BaseAd {

    protected NativeAdListener adListener;

    public BaseNativeAd(Context context, NativeAdParams params, NativeAdListener listener) {
        super(context, params);
        adListener = listener;
    }

    public abstract void onAdReady();

    public abstract void onAdsLoaded(List<AdInfo> ads);

    @Override
    protected String getTypeName() {
        return decrypt_string.decrypt(new int[]{1668, 176});
    }
}
