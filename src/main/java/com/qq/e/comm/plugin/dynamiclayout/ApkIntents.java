package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdType;

/**
 * Names of an ad's template files: the ad's own template (its format, template style and place)
 * and the format's general one for that place, and the built-in template under a name.
 */
final class ApkIntents {
    private ApkIntents() {
    }

    /** The ad's own template for the place: format_style_place. */
    static String buildPrimaryUrl(AdData adInfo, int loc) {
        return adInfo.getPlugin().getName() + "_" + adInfo.getTemplateStyle() + "_" + loc;
    }

    /** The format's template for the place: format_place. */
    static String buildFallbackUrl(AdData adInfo, int loc) {
        return adInfo.getPlugin().getName() + "_" + loc;
    }

    /** The built-in template under the name, from the first format that has one; null when none does. */
    static String getTemplate(String key) {
        for (AdType type : AdType.values()) {
            String template = ConfigJsonProvider.optConfigString(type, key);
            if (!TextUtils.isEmpty(template)) {
                return template;
            }
        }
        return null;
    }
}
