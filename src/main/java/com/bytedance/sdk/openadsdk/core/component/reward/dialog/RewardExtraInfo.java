package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

/**
 * The "reward again" round's request: the trace id of the round it follows and how many ads it
 * has served; the ad request carries them as its extra id and type.
 */
public class RewardExtraInfo {
    private String slotId;
    private int adCount;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /** Set once a round it follows is named. */
    public boolean isEnabled() {
        return slotId != null && slotId.length() > 0;
    }

    public String getExtraId() {
        return slotId;
    }

    public int getExtraType() {
        return adCount;
    }
}
