/*
 * Answers display and reporting questions for reward-video ads, and ExtendedRewardStrategy
 * subclasses it. Readiness, counts and flags come from per-ad ConfigStore integers, as they do for
 * interstitials. Other answers are fixed: no practical timeout, always skippable and swipeable,
 * always video, never interstitial mode. The exposure and close reports do nothing.
 */
package com.qq.e.comm.plugin.fs.strategy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;

class RewardStrategy extends AdStrategy {

    public RewardStrategy(AdData adInfo) {
        super(adInfo);
    }

    @Override
    public void prepare(Context context) {
        // Preparation only runs for RewardVideoAdInfo. Any other AdData makes this a no-op.
        if (adInfo instanceof RewardVideoAdInfo) {
            RewardInfoBuilder.prepare(context, (RewardVideoAdInfo) adInfo);
        }
    }

    @Override
    public boolean isReady() {
        // Ready only when the value is exactly 1, and the default is 0.
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{16920, 108, 125, 71, 106, 110, 118, 107, 125, 123, 111, 110, 126}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }

    @Override
    public int getRequestType() {
        // The request type is the reward code. Any AdData that is not a RewardVideoAdInfo yields
        // 0.
        if (adInfo instanceof RewardVideoAdInfo) {
            return ((RewardVideoAdInfo) adInfo).getRewardCode();
        }
        return 0;
    }

    @Override
    public int getPreloadCount() {
        // The preload count defaults to 0 when nothing is configured.
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{25375, 109, 122, 108, 107, 111, 115}), adInfo.getAdBody(), 0, adInfo.getChannelInfo());
    }

    @Override
    public String getSceneName() {
        return decrypt_string.decrypt(new int[]{13400, 10, 61, 47, 57, 42, 60});
    }

    @Override
    public int getShowDuration() {
        // The same fallback as the interstitial strategy, but with a final default of 4. For
        // example, no config and no channel gives 4, and a configured 0 gives 0.
        int showTime = ConfigStore.getInt3(decrypt_string.decrypt(new int[]{6770, 20, 1, 0, 31, 27, 22, 6}), adInfo.getAdBody(), -1, adInfo.getChannelInfo());
        if (showTime != -1) {
            return showTime;
        }
        if (adInfo.getChannel() != null) {
            int channelTime = adInfo.getChannel().getOrder();
            if (channelTime >= 0) {
                return channelTime;
            }
        }
        return 4;
    }

    @Override
    public long getTimeout() {
        // The largest long value, where interstitials use a configured value that defaults to
        // 5000.
        return Long.MAX_VALUE;
    }

    @Override
    public int getStyle() {
        // Style 1 when the ad data has extra content, otherwise 2. Interstitials always use 4.
        return adInfo.hasExtra() ? 1 : 2;
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public boolean isPreloadEnabled() {
        // Preload needs zero remaining play time and any non-zero config value.
        return PlayTimeCalc.getRemainingMillis() == 0 && ConfigStore.getInt3(decrypt_string.decrypt(new int[]{63502, 104, 125, 124, 109, 103, 106, 125}), this.adInfo.getAdBody(), 0, this.adInfo.getChannelInfo()) != 0;
    }

    @Override
    public boolean isPreloadOnly() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{17104, 164, 181, 143, 162, 166, 190, 163, 180, 178, 162}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isExposureReportEnabled() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{9521, 69, 84, 110, 67, 71, 95, 66, 85, 80, 84, 82, 80, 67}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }

    @Override
    public boolean isInterstitialMode() {
        return false;
    }

    /**
     * Reward ads send no exposure report through this strategy.
     */
    @Override
    public void reportExposure() {

    }

    /**
     * Reward ads send no close report through this strategy either.
     */
    @Override
    public void reportClose() {

    }

    @Override
    public boolean isVideoAd() {
        // Always video, unlike interstitials, which check hasExtra.
        return true;
    }
}
