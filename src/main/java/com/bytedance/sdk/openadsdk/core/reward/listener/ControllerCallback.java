package com.bytedance.sdk.openadsdk.core.reward.listener;

/** A reward ad's listener in the app: show, the reward's outcome, clicks and named events. */
public interface ControllerCallback {
    void onShow();

    void onRewardVerify(long rewardAmount, long groupType, String id, String adToken);

    void onRewardFail(long errorCode, long stage, String errorDesc, String vCached);

    void onRewardSkip(long skipScene, long closeResult, String errorDesc, String vCached);

    void onClick(long interactionType, String clickArea, String clickWay);

    void onEvent(String key, String data);
}
