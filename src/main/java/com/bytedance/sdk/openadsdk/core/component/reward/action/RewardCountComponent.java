/*
 * Offers a pop-up that names a reward count and a title, and it is allowed only when SdkSettings
 * reports debug mode for the ad. It renders through createDialogResult at scale 0.75 with type
 * code 2. buildJson sends the count, the title, the landing page, and a line of text built around
 * the landing page.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCountComponent extends RewardPopupComponent {

    RewardCountComponent(Activity activity, AdModel adInfo, ItemInfo fwInfo) {
        super(activity, adInfo, fwInfo);
    }

    @Override
    public boolean canShow() {
        // Outside debug mode the pop-up is never offered, whatever the count.
        if (!SdkSettings.isDebugMode(adInfo)) {
            return false;
        }
        try {
            // A null or non-numeric count throws and is caught below, so it returns false, and so
            // does "0"; for example "3" passes on to the title check.
            int i = Integer.parseInt(rewardCount);

            if (i == 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // A count that parsed cannot be empty, so in practice this line checks that the title is
        // set.
        return !TextUtils.isEmpty(rewardCount) && !TextUtils.isEmpty(title);
    }

    @Override
    public PopupResult createResult(DialogListener listener) {
        return createDialogResult(listener);
    }

    @Override
    public String buildJson() {
        JSONObject object = new JSONObject();

        try {
            // Concatenation turns a null landing page into the text "null" here, while the put
            // below drops the key, since org.json removes a mapping whose value is null.
            object.put(decrypt_string.decrypt(new int[]{26535, 198, 203, 194, 213, 211, 248, 211, 206, 211, 203, 194}), decrypt_string.decrypt(new int[]{58684, 105435, 105425, 93438, 102967, 28}) + targetUrl + decrypt_string.decrypt(new int[]{31161, 202, 153, 76374, 129550, 75310, 73967, 76552}));
            // Sent as the raw string, not the parsed number.
            object.put(decrypt_string.decrypt(new int[]{7831, 249, 226, 250, 245, 242, 229}), rewardCount);
            object.put(decrypt_string.decrypt(new int[]{54008, 150, 141, 149, 154, 157, 138, 167, 141, 150, 145, 140}), title);
            object.put(decrypt_string.decrypt(new int[]{32679, 213, 194, 202, 198, 206, 201, 248, 211, 206, 202, 194}), targetUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    protected float getScale() {
        return 0.75f;
    }

    @Override
    public int getType() {
        return 2;
    }
}
