package com.bytedance.sdk.openadsdk.core.component.reward.view.dialog.builder;

import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;

/** Builds the "reward again" question: the reward it offers, its scene and who hears the answer. */
public interface RewardDialogBuilder {
    RewardDialogBuilder setRewardId(String rewardId);

    RewardDialogBuilder setRewardName(String rewardName);

    RewardDialogBuilder setScene(String scene);

    RewardDialogBuilder setListener(DialogListener listener);

    /** Shows the question; whether it is showing. */
    boolean show();
}
