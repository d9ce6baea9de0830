package com.bytedance.sdk.openadsdk.core.download.click.reward;

import com.bytedance.sdk.openadsdk.core.oe.reward.AbstractRewardChecker;

/** A direct download (one that starts without the ad's page) always shows the compliance pop-up first. */
public class DirectDownloadRewardChecker extends AbstractRewardChecker {
    @Override
    protected boolean doCheck() {
        return true;
    }
}
