package com.bytedance.sdk.openadsdk.core.component.reward.action;

/**
 * Hears a reward page's pop-up: its buttons (positive/confirm, negative/cancel, close, next), its
 * showing and dismissal, and the reward it grants. Each hook does nothing unless overridden.
 */
public abstract class DialogListener {
    public void onShow() {
    }

    public void onPositive() {
    }

    public void onNegative() {
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onClose() {
    }

    public void onNext() {
    }

    public void onDismiss() {
    }

    public void onReward() {
    }

    /** The pop-up granted a reward of the given count. */
    public void onRewardCount(int count) {
        onReward();
    }
}
