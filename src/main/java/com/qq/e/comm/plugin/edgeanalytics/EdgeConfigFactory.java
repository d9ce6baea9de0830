/*
 * Builds EdgeConfig instances for different reporting cases. Most factories look up a JSON
 * signature string in ConfigStore, preferring a key specific to the ad type when the plugin state
 * store holds a non-empty value under it. They return EdgeConfig.EMPTY when the string is empty or
 * equals a fixed sentinel, and otherwise seed a Builder with mask, ttl, ad type, mode and a fixed
 * app id before it parses the string. The list-based factories also build an attachment JSON with
 * one entry per caller-supplied event object.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeConfigFactory {

    public static EdgeConfig createDefault() {
        AdResponse adResponse = RemoteConfigManager.getInstance().getAdResponse();
        // The same string serves as both the default and the lookup key, read against the ad
        // response held by RemoteConfigManager.
        String url = buildUrlRaw(com.common.decrypt_string.decrypt(new int[]{16920, 121, 124, 108, 123, 125, 123}), com.common.decrypt_string.decrypt(new int[]{64584}), com.common.decrypt_string.decrypt(new int[]{64584}), adResponse);
        if (isInvalid(url)) {
            return EdgeConfig.EMPTY;
        }
        // No mask is set, so it stays 0 and the JSON passes checkFlag only with no flag or a flag
        // of -1.
        return new EdgeConfig.Builder().setAppId(com.common.decrypt_string.decrypt(new int[]{19208, 105, 108, 124, 107})).setTtl(-1).buildFromSignature(url);
    }

    public static EdgeConfig createForAdType(AdType adType) {
        String url = buildUrlInternal(adType, com.common.decrypt_string.decrypt(new int[]{56991, 250, 254, 239, 252, 249, 248}), com.common.decrypt_string.decrypt(new int[]{34900}), com.common.decrypt_string.decrypt(new int[]{34900}));
        if (isInvalid(url)) {
            return EdgeConfig.EMPTY;
        }
        // Mask 4 requires the flag to have bit 4 set, and mode 2 suffixes the app id with the ad
        // type id.
        return new EdgeConfig.Builder().setMask(4).setTtl(-1).setAdType(adType).setMode(2).setAppId(com.common.decrypt_string.decrypt(new int[]{62801, 52, 48, 33, 35})).buildFromSignature(url);
    }

    public static EdgeConfig createWithSignature(AdType adType, String signature, AdResponse adResponse) {
        // The signature argument is used as the lookup key here, not parsed as JSON.
        String url = buildUrlWithContext(adType, com.common.decrypt_string.decrypt(new int[]{7186, 119, 115, 119, 102, 113, 116, 117}), com.common.decrypt_string.decrypt(new int[]{62977}), signature, adResponse);
        if (isInvalid(url)) {
            return EdgeConfig.EMPTY;
        }
        return new EdgeConfig.Builder().setMask(4).setTtl(-1).setAdType(adType).setMode(2).setAppId(com.common.decrypt_string.decrypt(new int[]{17729, 36, 32, 36, 53})).buildFromSignature(url);
    }

    public static EdgeConfig fromAdData(AdData adInfo) {
        // The placement id serves as the lookup key. A null adInfo throws NullPointerException.
        return createWithSignature(adInfo.getAdType(), adInfo.getPlacementId(), adInfo.getAdResponse());
    }

    /**
     * The attachment itself is parsed as the config JSON through build, so a null attachment
     * returns the seeded config. The placement id becomes the custom value.
     */
    public static EdgeConfig fromAdDataWithType(AdData adInfo, JSONObject attachment, int mask) {
        EdgeConfig.Builder builder = new EdgeConfig.Builder();
        builder.setMask(mask);
        if (adInfo != null) {
            builder.setAdType(adInfo.getAdType()).setCustomValue(adInfo.getPlacementId());
        }
        return builder.build(attachment);
    }

    public static EdgeConfig createWithTimes(String signature, long start, long end) {
        if (isInvalid(signature)) {
            return EdgeConfig.EMPTY;
        }
        // The attachment records start and end. setDelay(1, 2) stores 60, and with no mask only a
        // missing or -1 flag passes.
        JSONObject attachment = new JsonWrapper().put(com.common.decrypt_string.decrypt(new int[]{2694, 234, 244, 242}), start).put(com.common.decrypt_string.decrypt(new int[]{51908, 162, 173, 177, 176}), end).getJson();
        return new EdgeConfig.Builder().setAppId(com.common.decrypt_string.decrypt(new int[]{4875, 104, 120, 126, 121})).setDelay(1, 2).setAttachment(attachment).buildFromSignature(signature);
    }

    public static EdgeConfig createWithList(String signature, AdType adType, String appId, List<JSONObject> events, int maxCount) {
        // Unlike most factories, this one does no validity check, so an empty signature yields the
        // seeded config without the flag or type gate. Mode 3 suffixes the app id with the appId
        // argument, and a null events list throws in buildEventsJson.
        JSONObject attachment = buildEventsJson(appId, adType, events, maxCount);
        return new EdgeConfig.Builder().setAdType(adType).setDelay(1, 2).setMode(3).setCustomValue(appId).setAppId(com.common.decrypt_string.decrypt(new int[]{64146, 226, 243, 225, 224})).setAttachment(attachment).buildFromSignature(signature);
    }

    private static EdgeConfig createFromSign(String defaultKey, String configKey) {
        // configKey is passed as the default value and a fixed string as the lookup key; no ad
        // response is used.
        String url = buildUrlRaw(defaultKey, configKey, com.common.decrypt_string.decrypt(new int[]{44017}), null);
        if (isInvalid(url)) {
            return EdgeConfig.EMPTY;
        }
        return new EdgeConfig.Builder().setMask(1).setTtl(-1).buildFromSignature(url);
    }

    public static String buildUrl(AdType adType, String placementId) {
        // Reward video ads get a long built-in default signature, and every other type gets a
        // short one.
        String defaultUrl = AdType.REWARDVIDEOAD == adType ? com.common.decrypt_string.decrypt(new int[]{56148, 47, 118, 39, 58, 118, 110, 118, 55, 53, 101, 55, 50, 98, 48, 53, 55, 101, 49, 54, 102, 53, 96, 49, 50, 97, 97, 55, 101, 54, 108, 53, 55, 48, 97, 109, 108, 50, 103, 100, 118, 120, 118, 36, 118, 110, 47, 118, 55, 56, 61, 49, 58, 32, 6, 49, 38, 53, 58, 63, 49, 38, 17, 44, 36, 118, 110, 118, 100, 122, 97, 120, 100, 122, 109, 119, 101, 100, 102, 100, 100, 103, 96, 110, 121, 100, 122, 97, 120, 101, 100, 102, 102, 100, 101, 98, 110, 121, 100, 122, 97, 120, 96, 100, 100, 100, 100, 100, 100, 110, 101, 122, 97, 119, 101, 118, 41, 120, 118, 38, 39, 49, 118, 110, 101, 120, 118, 36, 50, 118, 110, 101, 41}) : com.common.decrypt_string.decrypt(new int[]{36332, 151, 145});
        return buildUrlInternal(adType, com.common.decrypt_string.decrypt(new int[]{53993, 140, 136, 153, 136, 154, 138}), defaultUrl, placementId);
    }

    // Prefers the ad-type specific key when a value is stored under it.
    private static String buildUrlInternal(AdType adType, String keyPrefix, String defaultUrl, String key) {
        // Without an ad type, the lookup uses a fixed type name under the plain prefix.
        if (adType == null) {
            return ConfigStore.getString4(keyPrefix, com.common.decrypt_string.decrypt(new int[]{6244, 37, 52, 52}), key, defaultUrl);
        }
        String typeKey = com.qq.e.comm.plugin.core.json.ConfigStore.buildKey(keyPrefix, adType);

        boolean typeValueEmpty = TextUtils.isEmpty(PluginManager.getInstance().getStateStore().getStringWithDefault(typeKey, key, null));
        String type = adType.getTypeName();
        if (!typeValueEmpty) {
            return ConfigStore.getString4(typeKey, type, key, defaultUrl);
        } else {
            return ConfigStore.getString4(keyPrefix, type, key, defaultUrl);
        }
    }

    private static String buildUrlWithContext(AdType adType, String keyPrefix, String defaultUrl, String key, AdResponse adResponse) {
        // Same key choice as buildUrlInternal, but the read goes through getString2 with the ad
        // response and no type name.
        if (adType != null) {
            String typeKey = com.qq.e.comm.plugin.core.json.ConfigStore.buildKey(keyPrefix, adType);
            if (!TextUtils.isEmpty(PluginManager.getInstance().getStateStore().getStringWithDefault(typeKey, key, null))) {
                return buildUrlRaw(typeKey, defaultUrl, key, adResponse);
            }
        }

        return buildUrlRaw(keyPrefix, defaultUrl, key, adResponse);
    }

    private static String buildUrlRaw(String keyPrefix, String defaultUrl, String key, AdResponse adResponse) {
        return ConfigStore.getString2(keyPrefix, key, defaultUrl, adResponse);
    }

    private static JSONObject buildEventsJson(String propertyId, AdType adType, List<JSONObject> events, int maxCount) {
        JSONArray eventsArray = new JSONArray();

        for (JSONObject wrapper : events) {
            JsonWrapper item = new JsonWrapper();
            // Each event is copied field by field into a new object under different key names.
            item.put(com.common.decrypt_string.decrypt(new int[]{40794, 59, 51, 62}), wrapper.opt(com.common.decrypt_string.decrypt(new int[]{55811, 96, 111})));
            item.put(com.common.decrypt_string.decrypt(new int[]{46203, 11, 9, 18, 31}), wrapper.opt(com.common.decrypt_string.decrypt(new int[]{17170, 98, 96, 125, 118, 103, 113, 102, 123, 118})));
            item.put(com.common.decrypt_string.decrypt(new int[]{26768, 228, 249, 244}), wrapper.opt(com.common.decrypt_string.decrypt(new int[]{49996, 56, 62, 45, 47, 41, 37, 40})));
            item.put(com.common.decrypt_string.decrypt(new int[]{28846, 207, 203, 218, 199, 195, 203}), wrapper.opt(com.common.decrypt_string.decrypt(new int[]{23514, 187, 190, 133, 191, 162, 170, 179, 168, 191})));
            item.put(com.common.decrypt_string.decrypt(new int[]{54347, 42, 40, 63, 34, 38, 46}), wrapper.opt(com.common.decrypt_string.decrypt(new int[]{13237, 212, 209, 246, 212, 214, 221, 208, 209, 225, 220, 216, 208})));
            item.put(com.common.decrypt_string.decrypt(new int[]{31652, 212, 214, 200, 192}), wrapper.optInt(com.common.decrypt_string.decrypt(new int[]{31652, 212, 214, 200, 192}), 0));
            long eventTime = wrapper.optLong(com.common.decrypt_string.decrypt(new int[]{61678, 143, 138, 188, 139, 154, 155, 156, 128, 186, 135, 131, 139}));
            // The expiry is written only when both the event time and the ad type's minutes are
            // positive. For example, time 1,000,000 with 30 minutes gives 1,000,000 + 30 × 60,000
            // = 2,800,000.
            if (eventTime > 0) {
                int ttlMinutes = ExpireChecker.getExpireMinutes(adType);
                if (ttlMinutes > 0) {
                    item.put(com.common.decrypt_string.decrypt(new int[]{1525, 128, 147, 143, 129, 156, 152, 144}), eventTime + ttlMinutes * 60 * 1000L);
                }
            }
            int downloadState = wrapper.optInt(com.common.decrypt_string.decrypt(new int[]{43247, 138, 140, 159, 130}), -1);
            // A download state of -1, the value used when the key is missing, is left out of the
            // entry.
            if (downloadState != -1) {
                item.put(com.common.decrypt_string.decrypt(new int[]{43247, 138, 140, 159, 130}), downloadState);
            }
            int adId = AdData.parseAdId(wrapper, propertyId);
            if (adId != -1) {
                item.put(com.common.decrypt_string.decrypt(new int[]{5558, 219, 198}), adId);
            }
            JSONObject conversion = wrapper.optJSONObject(com.common.decrypt_string.decrypt(new int[]{11516, 153, 132, 136, 207}));
            item.put(com.common.decrypt_string.decrypt(new int[]{25335, 150, 147, 146, 143, 131}), conversion);

            eventsArray.put(item.getJson());
        }
        // The wrapper holds the count limit, the property id and the events array under three
        // keys.
        return new JsonWrapper().put(com.common.decrypt_string.decrypt(new int[]{6522, 25, 19, 20, 30, 31, 2}), maxCount).put(com.common.decrypt_string.decrypt(new int[]{40363, 219, 194, 207}), propertyId).put(com.common.decrypt_string.decrypt(new int[]{1706, 203, 198, 195, 217, 222}), eventsArray).getJson();
    }

    public static boolean isInvalid(String value) {
        // Null, empty or equal to a fixed sentinel string counts as invalid.
        return TextUtils.isEmpty(value) || com.common.decrypt_string.decrypt(new int[]{41722, 129, 135}).equals(value);
    }

    public static EdgeConfig createFallback() {
        // Mask 1 applies through createFromSign.
        return createFromSign(com.common.decrypt_string.decrypt(new int[]{67, 38, 34, 38, 32, 32}), com.common.decrypt_string.decrypt(new int[]{53510}));
    }

    public static EdgeConfig createFallbackWithList(String signature, AdType adType,
                                                    String appId, List<JSONObject> events, int maxCount) {
        JSONObject attachment = buildEventsJson(appId, adType, events, maxCount);
        // The app id is a fixed prefix plus appId. No mode or mask is set, so there is no suffix
        // and only a missing or -1 flag passes. No validity check is made.
        return new EdgeConfig.Builder().setAdType(adType).setAppId(com.common.decrypt_string.decrypt(new int[]{9348, 244, 229, 240, 246, 219}) + appId).setAttachment(attachment).buildFromSignature(signature);
    }

    public static EdgeConfig createFallbackForAdType(AdType adType) {
        // Mirrors createForAdType with a different prefix, app id and default.
        String url = buildUrlInternal(adType, com.common.decrypt_string.decrypt(new int[]{43972, 161, 165, 180, 167, 162, 163, 246}), com.common.decrypt_string.decrypt(new int[]{39895}), com.common.decrypt_string.decrypt(new int[]{39895}));
        if (isInvalid(url)) {
            return EdgeConfig.EMPTY;
        }
        return new EdgeConfig.Builder().setMask(4).setTtl(-1).setAdType(adType).setMode(2).setAppId(com.common.decrypt_string.decrypt(new int[]{39128, 189, 185, 168, 170, 234})).buildFromSignature(url);
    }

    public static String buildFallbackUrl(AdType adType, String placementId) {
        // Returns the raw looked-up string; callers must check it with isInvalid themselves.
        return buildUrlInternal(adType, com.common.decrypt_string.decrypt(new int[]{36428, 41, 45, 60, 45, 56, 47}), com.common.decrypt_string.decrypt(new int[]{62377}), placementId);
    }

    public static EdgeConfig createSecondary() {
        // Same path as createFallback, under different keys.
        return createFromSign(com.common.decrypt_string.decrypt(new int[]{49638, 131, 135, 129, 149, 139}), com.common.decrypt_string.decrypt(new int[]{52224}));
    }

    public static EdgeConfig createCached() {
        return createFromSign(com.common.decrypt_string.decrypt(new int[]{1685, 240, 252, 244, 246}), com.common.decrypt_string.decrypt(new int[]{46358}));
    }

    public static String buildSignature() {
        // Returns the raw string, with the same value as default and key and no ad response.
        return buildUrlRaw(com.common.decrypt_string.decrypt(new int[]{57290, 175, 171, 169, 185, 191, 169}), com.common.decrypt_string.decrypt(new int[]{27110}), com.common.decrypt_string.decrypt(new int[]{27110}), null);
    }
}
