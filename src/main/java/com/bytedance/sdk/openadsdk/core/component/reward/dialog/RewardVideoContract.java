package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The "reward again" round of a reward page: its state, its user and its action. */
public interface RewardVideoContract {
    /** The reward page the round runs on. */
    interface Host {
        Activity getActivity();

        AdModel getAdModel();

        /** The slot's trace id the round's requests carry. */
        String getSlot();

        /** Shows (with the view) or hides the page's loading overlay. */
        void setViewVisibility(int visibility, View view);

        /** The round's reward state: whether it is on, and the reward it grants. */
        void updateRewardState(boolean enabled, String rewardId, String rewardName);

        void onRewardLoaded();

        void onRewardCancelled();

        void onShowDialog();
    }

    void setRewarded(boolean rewarded);

    void setRetryCount(int retryCount);

    void setPlayable(boolean playable);

    void setRewardAmount(int amount);

    boolean isRewarded();

    /** Runs the page's action (1, 3: load the next ad; 2: ask with the dialog); whether it was taken. */
    boolean onAction(int action);

    boolean isSuccess();

    void dismissDialog();

    void requestReward();

    boolean isDialogShowing();

    void setUserId(String userId);

    void setUserName(String userName);

    String getUserName();

    String getUserId();

    /** The round's state, kept across the page's restarts. */
    String toJson();

    void fromJson(String json);
}
