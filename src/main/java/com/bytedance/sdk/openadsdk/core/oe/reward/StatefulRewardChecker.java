package com.bytedance.sdk.openadsdk.core.oe.reward;

/**
 * A pop-up rule that also weighs the ad's play state: whether its video was played or skipped and
 * how often it was shown, handed in before each check.
 */
public abstract class StatefulRewardChecker extends AbstractRewardChecker {
    protected boolean hasPlayed;
    protected boolean skipped;
    protected int count;

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
