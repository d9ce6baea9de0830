package com.bytedance.sdk.openadsdk.core.component.reward.playback;

import com.bytedance.sdk.openadsdk.callback.ad.load.base.AdLoadListener;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdTask;

/**
 * Hands a reward or full-screen load's outcome to its listener: the task once loaded, again once
 * it can show, or the error.
 */
public class RewardAdCallbackAdapter {
    private final AdLoadListener listener;

    public RewardAdCallbackAdapter(AdLoadListener listener) {
        this.listener = listener;
    }

    /** The request's source in the session record; -1 (unset) for loads the app starts. */
    public int getSource() {
        return -1;
    }

    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    public void onTaskLoaded(RewardAdTask task) {
        if (listener != null) {
            listener.onAdLoaded(task);
        }
    }

    public void onTaskStart(RewardAdTask task) {
        if (listener != null) {
            listener.onAdCached(task);
            listener.onCached();
        }
    }
}
