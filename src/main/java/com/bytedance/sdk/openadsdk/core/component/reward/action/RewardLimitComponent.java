/*
 * Popup component for a counted reward item that shows while progress stays below a limit read
 * from the item's raw JSON. The constructor reads count and limit, canShow gates display, and
 * createResult uses the base dialog path. notifyDismiss reports the count and then marks the item
 * selected, so canShow returns false from then on.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计次组件
 */
public class RewardLimitComponent extends RewardPopupComponent {

    /**
     * Value reported through onRewardCount. It is 0 when the key is absent.
     */
    private int count;
    /**
     * Progress must stay below this. A value of 0 blocks showing.
     */
    private int limit;

    RewardLimitComponent(Activity activity, AdModel adModel, ItemInfo info) {
        super(activity, adModel, info);
        if (this.fwInfo != null) {
            JSONObject jo = this.fwInfo.getRawJson();
            if (jo != null) {
                // optInt yields 0 for a missing or non-numeric key, so missing item info or fields
                // leave canShow false.
                count = jo.optInt(decrypt_string.decrypt(new int[]{4057, 171, 188, 189, 172, 186, 188, 134, 173, 176, 180, 188}));
                limit = jo.optInt(decrypt_string.decrypt(new int[]{58359, 133, 146, 147, 130, 148, 146, 168, 147, 130, 133, 150, 131, 158, 152, 153}));
            }
        }
    }

    @Override
    public boolean canShow() {
        // A selected item never shows again. Otherwise count and limit must be positive and
        // progress below limit: count 1, limit 3, progress 2 gives true, and progress 3 gives
        // false.
        return fwInfo == null || !fwInfo.isSelected() ? (count > 0 && limit > 0 && progress < limit) : false;
    }

    @Override
    public RewardPopupComponent.PopupResult createResult(final DialogListener listener) {
        return createDialogResult(listener);
    }

    @Override
    protected void notifyDismiss(final DialogListener listener) {
        if (listener != null) {
            // The count is reported before selection and onConfirm. fwInfo is expected non-null
            // here.
            listener.onRewardCount(count);
        }
        fwInfo.setSelected(true);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public String buildJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(decrypt_string.decrypt(new int[]{46311, 134, 139, 130, 149, 147, 184, 147, 142, 147, 139, 130}), decrypt_string.decrypt(new int[]{16835, 74158, 70751, 115316, 73300, 70499, 119260, 78778, 75392}));
            // count is joined with a short suffix into a string, e.g. 2 becomes "2" plus the
            // suffix.
            jo.put(decrypt_string.decrypt(new int[]{52290, 48, 39, 38, 55, 33, 39, 29, 54, 43, 47, 39}), count + decrypt_string.decrypt(new int[]{42002, 97}));
        } catch (JSONException e) {
            // On error the trace is printed and the partly filled object is still returned.
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Left empty, so the base class's background handling is skipped for this component.
     */
    @Override
    protected void setTransparentBackground(LoadingDialog dialog) {

    }

    @Override
    protected float getScale() {
        return 0.75F;
    }

    @Override
    public int getType() {
        // Matches the type value the chain maps to this class.
        return 3;
    }
}
