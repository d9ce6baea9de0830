package com.bytedance.sdk.openadsdk.core.appinfo;

/** The showing reward page's state that other parts read: the seconds left until its reward. */
public final class RewardStatus {
    public static volatile int remainingSeconds;

    private RewardStatus() {
    }
}
