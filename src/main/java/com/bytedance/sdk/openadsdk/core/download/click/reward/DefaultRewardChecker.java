package com.bytedance.sdk.openadsdk.core.download.click.reward;

import com.bytedance.sdk.openadsdk.core.oe.reward.AbstractRewardChecker;

/** A download click's compliance pop-up by the ad's rule: shown when the ad's cache mode, network and size ask for it. */
public class DefaultRewardChecker extends AbstractRewardChecker {
    @Override
    protected boolean doCheck() {
        return needsReward();
    }
}
