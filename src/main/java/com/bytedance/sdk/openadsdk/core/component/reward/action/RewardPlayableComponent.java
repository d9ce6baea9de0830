/*
 * Popup component for a playable reward item. The dialog comes from the base createDialogResult,
 * and buildJson reports a fixed title text, the reward amount and a fixed short string. canShow is
 * not overridden, so the base rule applies. Scale is 0.75, and type 1 matches the chain's mapping.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可玩广告组件
 */
public class RewardPlayableComponent extends RewardPopupComponent {

    RewardPlayableComponent(Activity activity, AdModel adModel, ItemInfo itemInfo) {
        super(activity, adModel, itemInfo);
    }

    @Override
    public RewardPopupComponent.PopupResult createResult(final DialogListener listener) {
        return createDialogResult(listener);
    }

    @Override
    public String buildJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(decrypt_string.decrypt(new int[]{40832, 225, 236, 229, 242, 244, 223, 244, 233, 244, 236, 229}), decrypt_string.decrypt(new int[]{51109, 84600, 114206, 89891, 103539, 106227, 103700, 84093, 103884}));
            // The amount is stored as a JSON number, unlike the limit component's count string.
            // For example, amount 10 gives 10.
            jo.put(decrypt_string.decrypt(new int[]{9371, 245, 238, 246, 249, 254, 233}), amount);
            jo.put(decrypt_string.decrypt(new int[]{1606, 40, 51, 43, 36, 35, 52, 25, 51, 40, 47, 50}), decrypt_string.decrypt(new int[]{51332, 110934}));
        } catch (JSONException e) {
            // The trace is printed and whatever entries were already added are returned.
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected float getScale() {
        return 0.75F;
    }

    @Override
    public int getType() {
        return 1;
    }
}
