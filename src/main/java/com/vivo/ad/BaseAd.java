package com.vivo.ad;

import android.content.Context;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;
import java.util.List;

/**
 * Base of the SDK's own ad objects: it loads ads for the params' position through a loader of
 * the ad's type and hands the loaded ads to the subclass.
 */
public abstract class BaseAd implements UnifiedAdLoader.Callback {
    /** Ad type of native ads in requests and reports. */
    protected static final int NATIVE_AD_TYPE = 5;
    private final UnifiedAdLoader loader;

    protected BaseAd(Context context, NativeAdParams params) {
        this.loader = new UnifiedAdLoader(context, params == null ? null : params.toAdParams(), NATIVE_AD_TYPE, this);
    }

    public void loadAd() {
        loader.loadAd();
    }

    @Override
    public void onReady(AdInfo adInfo) {
        onAdsLoaded(Collections.singletonList(adInfo));
        onAdReady();
    }

    @Override
    public void onFailed(VivoAdError error) {
        onAdFailed(error);
    }

    protected abstract String getTypeName();

    public abstract void onAdReady();

    public abstract void onAdsLoaded(List<AdInfo> ads);

    protected abstract void onAdFailed(VivoAdError error);
}
