/*
 * Accepts an ad model only when the full URL of its config item starts with one of two decrypted
 * prefixes.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.common.decrypt_string;

public class LiveUrlFilter {
    /**
     * A null model, null item, or null or empty URL all give false.
     */
    public static boolean isSupportedRequest(AdModel model) {
        if (model == null) {
            return false;
        }
        ConfigItem item = model.getDataState();
        return hasAllowedPrefix(item);
    }

    public static boolean hasAllowedPrefix(ConfigItem item) {
        if (item == null) {
            return false;
        }
        String full = item.getFullUrl();
        if (TextUtils.isEmpty(full)) {
            return false;
        }
        boolean matchesFirst = full.startsWith(decrypt_string.decrypt(new int[]{3247, 220, 193, 220, 220, 203, 196, 157, 156, 157, 150}));
        if (!matchesFirst) {
            // The second prefix is tried only when the first does not match.
            return full.startsWith(decrypt_string.decrypt(new int[]{58298, 201, 212, 201, 201, 222, 209, 139, 139, 136, 130}));
        }
        return true;
    }
}
