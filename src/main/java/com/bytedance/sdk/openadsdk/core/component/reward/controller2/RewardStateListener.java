package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

/** Hears a playable reward page: whether its reward is earned, and the page state it ended in. */
public interface RewardStateListener {
    void onRewardStateChanged(boolean rewarded);

    /** The page ended in this state (BaseRewardComponent's page states). */
    void notifyPageEnd(int pageState);
}
