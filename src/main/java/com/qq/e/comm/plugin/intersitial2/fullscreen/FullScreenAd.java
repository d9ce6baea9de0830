package com.qq.e.comm.plugin.intersitial2.fullscreen;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.data.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.intersitial2.AdConfig;
import com.qq.e.comm.plugin.intersitial2.InterstitialHelper;

/**
 * The full-screen interstitial of one position: loaded like the template one, shown in the ad
 * Activity (fs.cache.AdLauncher) by InterstitialAdWrapper.startFullScreenShow.
 */
public class FullScreenAd extends AdConfig implements ShowContext {
    /** When the last full-screen load started (ms), for the load-to-show time. */
    public long loadStartTime;
    private ServerSideVerificationOptions rewardOptions;

    public FullScreenAd(Activity activity, ADSize adSize, String appId, String posId, String reportKey,
                        AdLoadMode loadMode, InterstitialHelper helper) {
        super(activity, adSize, appId, posId, reportKey, loadMode, helper);
    }

    @Override
    protected AdType getAdType() {
        return AdType.UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    /** Loads with the load type the config gives. */
    public void loadAd(int loadType) {
        loadStartTime = System.currentTimeMillis();
        AdRequestParams params = createRequest();
        params.setLoadType(loadType);
        fetch(params);
    }

    /** Right before the ad Activity starts: the app's download confirmation applies to this ad. */
    public void prepareShow() {
        AdData ad = getAdInfo();
        if (ad != null && downloadConfirmListener != null) {
            DownloadConfirmRegistry.getInstance().register(ad.getAppId(), downloadConfirmListener);
        }
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        rewardOptions = options;
    }

    @Override
    public ServerSideVerificationOptions getRewardOptions() {
        return rewardOptions;
    }
}
