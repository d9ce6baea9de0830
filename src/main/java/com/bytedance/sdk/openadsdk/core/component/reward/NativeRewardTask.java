package com.bytedance.sdk.openadsdk.core.component.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/** A full-screen video ad: shown like a reward ad, with no reward to grant. */
public class NativeRewardTask extends RewardAdTask {
    public NativeRewardTask(Context context, AdModel adModel, AdMaterial material) {
        super(context, adModel, material);
    }

    @Override
    protected boolean isReward() {
        return false;
    }
}
