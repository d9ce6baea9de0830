/*
 * Offers a pop-up about a price read from the ad's media config, rendered through the shared
 * template path in createDialogResult at scale 0.6 and reported with type code 5. canShow rejects
 * a missing price, an empty price or one fixed price string. buildJson sends the raw price
 * together with a flag that says whether it parses to a non-zero number.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.MediaConfig;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAmountComponent extends RewardPopupComponent {
    /**
     * Stays null when the ad has no media config, which makes canShow return false.
     */
    private String price;

    RewardAmountComponent(Activity activity, AdModel adInfo, ItemInfo fwInfo) {
        super(activity, adInfo, fwInfo);
        MediaConfig mediaConfig = adInfo.getMediaConfig();
        if (mediaConfig != null) {
            price = mediaConfig.getPrice();
        }
    }

    @Override
    public boolean canShow() {
        if (price == null) {
            return false;
        }
        // An exact, case-sensitive match against one fixed string blocks the pop-up.
        if (price.equals(decrypt_string.decrypt(new int[]{32710, 246}))) {
            return false;
        }
        // Only the empty string reaches this check as a rejection, since null was handled above.
        return !TextUtils.isEmpty(price);
    }

    @Override
    public PopupResult createResult(DialogListener listener) {
        return createDialogResult(listener);
    }

    @Override
    public String buildJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{44417, 243, 228, 229, 222, 241, 224, 226, 234, 222, 224, 236, 238, 244, 239, 245}), price);

            // For example "1.99" sets the flag, while "0", "0.00" and a non-number such as "abc"
            // leave it false, because the parse error is swallowed.
            boolean isValidPrice = false;
            try {
                if (Double.parseDouble(price) != 0) {
                    isValidPrice = true;
                }
            } catch (NumberFormatException e) {
                // ignore
            }
            object.put(decrypt_string.decrypt(new int[]{36453, 12, 22, 58, 1, 12, 22, 21, 9, 4, 28, 58, 16, 11, 12, 17}), isValidPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // If a put fails, the fields added so far are still returned.
        return object.toString();
    }

    @Override
    protected float getScale() {
        return 0.6f;
    }


    @Override
    public int getType() {
        return 5;
    }
}
