package com.bytedance.sdk.openadsdk.core.component.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/** A reward video ad loaded for a template (express) slot. */
public class TemplateRewardTask extends RewardAdTask {
    public TemplateRewardTask(Context context, AdModel adModel, AdMaterial material) {
        super(context, adModel, material);
    }
}
