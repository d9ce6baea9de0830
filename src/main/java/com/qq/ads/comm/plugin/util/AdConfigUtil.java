/*
 * Reads integer settings from the plugin's state store, using keys returned by
 * decrypt_string.decrypt and scoped by a caller-supplied filter. getConfigByAdType maps the ad
 * type to one of three keys, with NATIVE and UNIFIED_INTERSTITIAL sharing a key, and falls back to
 * 50. getConfigInt reads one fixed key and falls back to 20.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;

public class AdConfigUtil {
    public static int getConfigByAdType(AdType adType, String filter) {
        String key;
        switch (adType) {
        case NATIVE:
        case UNIFIED_INTERSTITIAL:
            key = decrypt_string.decrypt(new int[]{52258, 76, 67, 71, 90, 82, 77, 82, 65, 86});
            break;

        case UNIFIED_BANNER:
            key = decrypt_string.decrypt(new int[]{59154, 112, 119, 106, 98, 125, 98, 113, 102});
            break;

        case REWARDVIDEOAD:
            key = decrypt_string.decrypt(new int[]{24766, 215, 214, 219, 198, 206, 209, 206, 221, 202});
            break;

        // Any other ad type returns the fallback 50 without reading the state store at all.
        default:
            return 50;
        }

        return PluginManager.getInstance().getStateStore().getIntWithDefault(key, filter, 50);
    }

    public static int getConfigInt(String filter) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{21027, 77, 66, 86, 70, 91, 83, 76, 83, 64, 87}), filter, 20);
    }
}
