/*
 * Fills RewardVideoAdInfo's three package-private strings from the ad JSON; a missing key leaves
 * the field "" rather than null.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

/*
  JSON → RewardVideoAdInfo 字段映射器
*/
final class RewardVideoAdInfoParser {

    /**
     * object must be non-null, and this runs from the constructor before the reward code is
     * computed.
     */
    static void populate(RewardVideoAdInfo info, JSONObject object) {
        info.title3 = object.optString(decrypt_string.decrypt(new int[]{42196, 177, 186, 176, 183, 181, 166, 176}));
        info.landingUrl2 = object.optString(decrypt_string.decrypt(new int[]{8806, 10, 7, 8, 2, 15, 8, 1, 57, 22, 7, 1, 3}));
        info.summary = object.optString(decrypt_string.decrypt(new int[]{31536, 66, 85, 71, 81, 66, 84, 111, 68, 72, 68}));
    }
}
