package com.bytedance.sdk.openadsdk.core.video.reward.state;

/** Whether the express ad's click was triggered by the ad itself (an automatic click) rather than by the user. */
public final class RewardClickState {
    public static volatile boolean autoClicked;

    private RewardClickState() {
    }
}
