/*
 * Offers a pop-up that describes a task reward read from a nested object in the item's raw JSON:
 * an amount, a type number, a title and a subtitle. canShow needs both numbers to be non-zero.
 * buildJson sends the amount, a label built around the type number, the title, and a description
 * that combines the title and subtitle. Rendering goes through createDialogResult at scale 0.55
 * with type code 6.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTaskComponent extends RewardPopupComponent {
    private int rewardAmount;
    private int rewardType;
    private String taskTitle;
    private String subtitle;

    RewardTaskComponent(Activity activity, AdModel adInfo, ItemInfo fwInfo) {
        super(activity, adInfo, fwInfo);
        // Unlike the base class, this constructor dereferences the item info at once, so it must
        // be non-null.
        JSONObject json = fwInfo.getRawJson();
        if (json != null) {
            // If the nested object is missing, the numbers stay 0 and the strings stay null, so
            // canShow returns false.
            JSONObject reward = json.optJSONObject(decrypt_string.decrypt(new int[]{38089, 170, 166, 188, 185, 166, 167}));
            if (reward != null) {
                // optInt gives 0 for a missing or non-numeric value, which also makes canShow
                // return false.
                rewardAmount = reward.optInt(decrypt_string.decrypt(new int[]{61827, 226, 238, 236, 246, 237, 247}));
                rewardType = reward.optInt(decrypt_string.decrypt(new int[]{47543, 195, 223, 197, 210, 196, 223, 216, 219, 211}));
                // optString gives "" for a missing key, so these strings are null only when the
                // whole nested object is absent.
                taskTitle = reward.optString(decrypt_string.decrypt(new int[]{59112, 155, 156, 137, 154, 156, 183, 156, 129, 133, 141}));
                subtitle = reward.optString(decrypt_string.decrypt(new int[]{64673, 196, 217, 209, 200, 211, 196, 254, 213, 200, 204, 196}));
            }
        }
    }

    @Override
    public boolean canShow() {
        if (rewardAmount == 0) {
            return false;
        }
        if (rewardType == 0) {
            return false;
        }
        return true;
    }

    @Override
    public PopupResult createResult(DialogListener listener) {
        return createDialogResult(listener);
    }

    @Override
    public String buildJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{19182, 143, 131, 129, 155, 128, 154}), rewardAmount);
            // The type number is placed between two fixed pieces of text; for example type 3 gives
            // the prefix, then "3", then the suffix.
            object.put(decrypt_string.decrypt(new int[]{49043, 231, 251, 225, 246, 224, 251, 252, 255, 247}), decrypt_string.decrypt(new int[]{56144, 112049}) + rewardType + decrypt_string.decrypt(new int[]{33393, 119602, 119198, 128857}));
            String des;
            // Four cases: with both strings empty a fixed text is used, with only one present a
            // shared prefix comes before it, and with both present the title comes first, then a
            // separator, then the subtitle.
            if (TextUtils.isEmpty(taskTitle)) {
                if (TextUtils.isEmpty(subtitle)) {
                    des = decrypt_string.decrypt(new int[]{39581, 66075, 117067, 116174, 130936, 71658, 174, 173, 116891, 69122, 117528, 130452, 131029});
                } else {
                    des = decrypt_string.decrypt(new int[]{28661, 67836, 68285, 67818, 126470}) + subtitle;
                }
            } else {
                if (TextUtils.isEmpty(subtitle)) {
                    des = decrypt_string.decrypt(new int[]{28661, 67836, 68285, 67818, 126470}) + taskTitle;
                } else {
                    des = decrypt_string.decrypt(new int[]{6138, 94451, 94898, 94437}) + taskTitle + decrypt_string.decrypt(new int[]{57064, 89883}) + subtitle;
                }
            }
            // A null title drops this key, because org.json removes a mapping whose value is null.
            object.put(decrypt_string.decrypt(new int[]{36818, 161, 166, 179, 160, 166, 141, 166, 187, 191, 183}), taskTitle);
            object.put(decrypt_string.decrypt(new int[]{59358, 187, 166, 174, 183, 172, 187, 129, 170, 187, 166, 170}), des);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    protected float getScale() {
        return 0.55f;
    }

    @Override
    public int getType() {
        return 6;
    }
}
