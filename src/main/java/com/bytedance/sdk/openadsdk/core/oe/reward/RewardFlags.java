package com.bytedance.sdk.openadsdk.core.oe.reward;

/** The reward state of the current ad round, shared by the reward checks and the reward controller. */
final class RewardFlags {
    /** A passed check whose callbacks are still to run. */
    static volatile boolean pendingCallbacks;
    /** The reward was granted in this round. */
    static volatile boolean rewardGranted;
    /** The remote reward service confirmed the reward. */
    static volatile boolean remoteService;

    private RewardFlags() {
    }
}
