package com.bytedance.sdk.openadsdk.core.component.reward.extra.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** An extra shown over a reward video page (such as the follow-up ad's countdown), driven by its config. */
public interface RewardPresenter {
    /** The page the presenter shows on. */
    interface Host {
        Activity getActivity();

        AdModel getAdModel();

        /** How far the video has played, in percent. */
        int getProgress();

        /** Seconds left before the reward is granted. */
        int getRewardCountdown();
    }

    /** Shows the config's follow-up ad, when the switch allows one; whether one was shown. */
    boolean showPlayableAd(RewardConfig rewardConfig);

    void setConfig(RewardConfig rewardConfig);

    int getConfigType();

    void setEnabled(boolean enabled);

    boolean canShow();

    void attachTo(FrameLayout topLayout);

    boolean hasConfig();
}
