/*
 * Popup component for a notice item. It shows only while the visible flag is set, builds its
 * dialog through the base createDialogResult, and describes itself with a JSON object holding one
 * fixed entry. Its scale is 0.85, and its type is 4, the value the chain maps to this class.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示组件
 */
public class RewardNoticeComponent extends RewardPopupComponent {

    RewardNoticeComponent(Activity activity, AdModel adModel, ItemInfo itemInfo) {
        super(activity, adModel, itemInfo);
    }

    @Override
    public boolean canShow() {
        // Only the visible field matters here. Count, progress and selection are ignored, unlike
        // in the limit component.
        return visible;
    }

    @Override
    public RewardPopupComponent.PopupResult createResult(final DialogListener listener) {
        return createDialogResult(listener);
    }

    @Override
    public String buildJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(decrypt_string.decrypt(new int[]{31964, 189, 176, 185, 174, 168, 131, 168, 181, 168, 176, 185}), decrypt_string.decrypt(new int[]{43987, 129041, 124381, 124225, 129403, 129084, 124214, 78677, 129029, 119388, 129530}));
        } catch (JSONException e) {
            // A failed put leaves an empty object, which is still returned as "{}".
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected float getScale() {
        return 0.85F;
    }

    @Override
    public int getType() {
        return 4;
    }
}
