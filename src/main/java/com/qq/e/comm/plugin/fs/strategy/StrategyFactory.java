package com.qq.e.comm.plugin.fs.strategy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.Logger;

public class StrategyFactory {

    /**
     * Reward-video types get a reward strategy, and only those with an optional channel get the
     * extended one; interstitials, the full-screen one among them, get the interstitial strategy.
     * Every other type is logged and returns null, so callers must check for null.
     */
    public static AdStrategy create(AdData adInfo) {
        AdType adType = adInfo.getPlugin();
        if (adType.isRewardVideo()) {
            // The channel may be absent; without this check getChannel().isOptional() would throw.
            if (adInfo.getChannel() != null && adInfo.getChannel().isOptional()) {
                return new ExtendedRewardStrategy(adInfo);
            }
            return new RewardStrategy(adInfo);
        }
        if (adType.isInterstitial() || adType.isInterstitialFullScreen()) {
            return new InterstitialStrategy(adInfo);
        }
        Logger.logWithTag(decrypt_string.decrypt(new int[]{20432, 150, 131, 146, 185, 170, 150, 177, 179, 164, 191, 162, 169}), decrypt_string.decrypt(new int[]{50472, 103488, 104807, 87141, 113222, 104170, 106584, 110647, 108344, 105497, 83981, 80420, 105303, 102754, 112979, 103075, 86065, 85703, 80425}));
        return null;
    }
}
