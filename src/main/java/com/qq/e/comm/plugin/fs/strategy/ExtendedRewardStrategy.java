/*
 * Used by StrategyFactory for reward-video ads whose channel is optional. It differs from
 * RewardStrategy only in its preload-only check, which is true when its own config value for this
 * ad equals exactly 1.
 */
package com.qq.e.comm.plugin.fs.strategy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config3.ConfigStore;

class ExtendedRewardStrategy extends RewardStrategy {

    public ExtendedRewardStrategy(AdData adInfo) {
        super(adInfo);
    }

    @Override
    public boolean isPreloadOnly() {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{2288, 130, 128, 158, 131, 148, 146, 130}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()) == 1;
    }
}
