/*
 * Supplies JSON layout templates per ad type and reads named string settings out of them.
 * getJsonTemplate picks primarySource when AdTypeSupport reports the type as supported and
 * fallbackSource otherwise, then calls the getter for that type. optConfigString parses the
 * template once per type and keeps the JSONObject in cachedJson. The source chosen on the first
 * lookup for a type is therefore used for every later lookup.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigJsonProvider {

    interface JsonSource {
        String getSplashJson();

        String getNativeUnifiedJson();

        String getNativeExpressJson();

        String getUnifiedBannerJson();

        String getUnifiedInterstitialJson();

        String getRewardVideoJson();

        String getInterstitialJson();
    }

    private static final JsonSource primarySource = new PrimaryJsonSource();

    private static final JsonSource fallbackSource = new PrimaryJsonSource();

    private static final Map<AdType, JSONObject> cachedJson = new HashMap<AdType, JSONObject>(6);

    static String getJsonTemplate(AdType adType) {
        JsonSource src = AdTypeSupport.isTypeSupported(adType) ? primarySource : fallbackSource;
        switch (adType) {
            case NATIVE:
                return src.getNativeExpressJson();
            case NATIVE_UNIFIED:
                return src.getNativeUnifiedJson();
            case SPLASH:
                return src.getSplashJson();
            case INTERSTITIAL:
                return src.getInterstitialJson();
            case UNIFIED_BANNER:
                return src.getUnifiedBannerJson();
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return src.getUnifiedInterstitialJson();
            case REWARDVIDEOAD:
                return src.getRewardVideoJson();
            // Types without a getter get a fixed string here.
            default:
                return decrypt_string.decrypt(new int[]{35800, 163, 165});
        }
    }

    static String optConfigString(AdType adType, String name) {
        JSONObject o = cachedJson.get(adType);
        if (o == null) {
            try {
                o = new JSONObject(getJsonTemplate(adType));
            } catch (JSONException e) {
                o = new JSONObject();
            }
            cachedJson.put(adType, o);
        }
        return o.optString(name);
    }
}
