/*
 * Answers display and reporting questions for interstitial ads. Most answers read a per-ad integer
 * from ConfigStore, keyed by the ad body and channel info, with a fixed default. Exposure and
 * close reports go out only for the unified full-screen interstitial type, and both use an action
 * code computed once at construction.
 */
package com.qq.e.comm.plugin.fs.strategy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.ActionCode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.intersitial2.util.InterstitialHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;

class InterstitialStrategy extends AdStrategy {

    /**
     * Built once from the INTERSTITIAL type and the ad, then shared by reportExposure and
     * reportClose.
     */
    private final ActionCode.Result actionCode;

    public InterstitialStrategy(AdData adInfo) {
        super(adInfo);
        this.actionCode = ActionCode.create(ActionCode.Type.INTERSTITIAL, adInfo);
    }

    @Override
    public void prepare(Context context) {
        // nothing
    }

    @Override
    public boolean isReady() {
        // Ready only when the value is exactly 1. A missing value falls back to 0, which means not
        // ready.
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{7736, 76, 93, 103, 81, 94, 75, 74, 86, 75, 93, 91, 79, 78, 94}), this.adInfo.getAdBody(), 0,
                this.adInfo.getChannelInfo()) == 1;
    }

    @Override
    public int getRequestType() {
        return InterstitialHelper.getRequestType(adInfo);
    }

    @Override
    public int getPreloadCount() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{16246, 31, 24, 5, 2, 6, 26}), adInfo.getAdBody(), 0, adInfo.getChannelInfo());
    }

    @Override
    public String getSceneName() {
        return decrypt_string.decrypt(new int[]{32940, 229, 194, 216, 201, 222, 223, 216, 197, 216, 197, 205, 192});
    }

    @Override
    public int getShowDuration() {
        // The configured value wins unless it is -1, so a configured 0 is returned as is.
        // Otherwise a non-negative channel order is used, and failing that 5. For example, no
        // config and order 3 gives 3, and order -2 gives 5.
        int showTime = ConfigStore.getInt3(decrypt_string.decrypt(new int[]{62577, 23, 2, 24, 28, 24, 21, 5}), adInfo.getAdBody(), -1, adInfo.getChannelInfo());
        if (showTime != -1) {
            return showTime;
        }
        if (adInfo.getChannel() != null) {
            int channelTime = adInfo.getChannel().getOrder();
            if (channelTime >= 0) {
                return channelTime;
            }
        }
        return 5;
    }

    @Override
    public long getTimeout() {
        // Read from the plugin state store, not ConfigStore. It defaults to 5000 and is widened
        // from int to long.
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{61490, 91, 84, 65, 68, 95, 66, 70}), adInfo.getAdBody(), 5000);
    }

    @Override
    public int getStyle() {
        return 4;
    }

    @Override
    public boolean isSkippable() {
        // The ad can be skipped only once its data reports as loaded.
        return adInfo.isLoaded();
    }

    @Override
    public boolean isPreloadEnabled() {
        // Both conditions must hold: no remaining play time, and a config value that is any
        // non-zero number, not only 1.
        return PlayTimeCalc.getRemainingMillis() == 0 && ConfigStore.getInt3(decrypt_string.decrypt(new int[]{53129, 239, 250, 224, 234, 224, 237, 250}), this.adInfo.getAdBody(), 0, this.adInfo.getChannelInfo()) != 0;
    }

    @Override
    public boolean isPreloadOnly() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{18276, 16, 1, 59, 13, 2, 23, 22, 10, 23, 0, 6, 22}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }

    @Override
    public boolean isSwipeEnabled() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{25796, 176, 161, 155, 173, 162, 183, 170, 182, 170, 183, 161, 167}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }

    @Override
    public boolean isExposureReportEnabled() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{31093, 1, 16, 42, 28, 19, 6, 7, 27, 6, 17, 20, 16, 22, 20, 7}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }

    @Override
    public boolean isInterstitialMode() {
        return true;
    }

    @Override
    public void reportExposure() {
        // Other interstitial types send no exposure report.
        if (adInfo.getPlugin() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(9120025
                    , ReportTarget.from(adInfo), actionCode.code);
        }
    }

    @Override
    public void reportClose() {
        if (adInfo.getPlugin() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(9120024
                    , ReportTarget.from(adInfo), actionCode.code);
        }
    }

    @Override
    public boolean isVideoAd() {
        // An interstitial counts as video only when the ad data has extra content.
        return adInfo.hasExtra();
    }
}
