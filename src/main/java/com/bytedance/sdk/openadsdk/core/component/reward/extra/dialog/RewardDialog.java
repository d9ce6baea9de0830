package com.bytedance.sdk.openadsdk.core.component.reward.extra.dialog;

/** A reward page's pop-up style, as the config set for it names it. */
public interface RewardDialog {
    /** The style's tag. */
    String getTag();
}
