package com.bytedance.sdk.openadsdk.core.download.click.reward;

import com.bytedance.sdk.openadsdk.core.oe.reward.AbstractRewardChecker;

/** A download started from the ad's own page, which shows the app's details itself: no pop-up. */
public class InPageRewardChecker extends AbstractRewardChecker {
    @Override
    protected boolean doCheck() {
        return false;
    }
}
