/*
 * Assembles device, feature, download and ad-type data into a JSON object, encrypts its text and
 * logs both the plain and encrypted forms at debug level. buildPayload covers one placement.
 * buildPayloadFromParams first reads two optional entries from a caller map and stores one of them
 * in ValueRegistry. It then adds ids and context values that depend on a stored flag. Both methods
 * share buildPlacementFlags for the per-ad-type map, and both return a fixed fallback string when
 * any Exception is thrown inside their try block.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.cache7.CacheHelper;
import com.qq.e.comm.plugin.client.PlayerClientInfoManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.extra.info.ContextExtraProvider;
import com.qq.e.comm.plugin.extra.info.ContextValueProvider;
import com.qq.e.comm.plugin.config3.ConfigHelper;
import com.qq.e.comm.plugin.gdtnativead.NativeAdConfig;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.splash.SplashConfigHelper;
import com.qq.e.comm.plugin.util.registry.ValueRegistry;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object, passes its text through CipherUtil.encryptString and returns that result.
 * Any failure returns a fixed fallback string instead of throwing.
 */
public class PayloadBuilder {
    /**
     * Shared tag for every debug and error log call in this class.
     */
    private static final String TAG = "s";

    public PayloadBuilder() {
    }

    public static String buildPayload(String placementId) {
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{28661, 130, 141, 170, 156, 155, 134, 129, 148, 153, 153, 144, 145}), CacheHelper.isFlagSet(true));
            json.put(decrypt_string.decrypt(new int[]{27230, 49, 46, 59, 48, 45, 58, 53, 1, 40, 59, 44}), CacheHelper.getDeviceId());
            json.put(decrypt_string.decrypt(new int[]{4774, 213, 211, 214, 214, 201, 212, 210, 249, 192, 195, 199, 210, 211, 212, 195, 213}), ClientFeatureUtil.getFeatures());
            json.put(decrypt_string.decrypt(new int[]{32180, 197, 197, 235, 194, 209, 198}), DownloadStarter.getStatus());
            // The caller's placementId reaches NativeAdConfig, ConfigHelper and ConfigChecker, so
            // it decides which of the optional ad types appear in the nested object.
            json.put(decrypt_string.decrypt(new int[]{2163, 7, 3, 31, 65, 44, 26, 29, 21, 28}), buildPlacementFlags(placementId));
            String plain = json.toString();
            // Encryption runs on the serialized text, so the nested flag object is encrypted as
            // part of one string rather than field by field.
            String encrypted = CipherUtil.encryptString(plain);
            // The format takes two arguments, the plain JSON first and the encrypted text second,
            // matching the array order.
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{58715, 60, 62, 47, 8, 31, 16, 18, 53, 61, 52, 119, 123, 40, 63, 48, 4, 50, 53, 61, 52, 97, 123, 52, 41, 50, 60, 50, 53, 8, 47, 41, 50, 53, 60, 97, 123, 126, 40, 119, 123, 41, 47, 57, 31, 58, 47, 58, 97, 123, 126, 40}), new Object[]{plain, encrypted});
            return encrypted;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            // Any failure in a getter, a put or the encryption lands here, so callers get this
            // fixed value instead of null or an exception.
            return decrypt_string.decrypt(new int[]{54383});
        }
    }

    public static String buildPayloadFromParams(Map<String, Object> params) {
        // -1 marks "not supplied"; only values above 0 are written to the JSON later, so missing,
        // zero or negative entries leave their keys out.
        int intParam = -1;
        // This report runs before the try block, so it fires even when params is null, and
        // anything it throws escapes the fallback below.
        ReportManager.report(1408000, null);

        try {
            int mappedValue = -1;
            String key;
            Object value;
            if (params != null) {
                key = decrypt_string.decrypt(new int[]{11728, 163, 164, 177, 153, 190});
                value = params.get(key);
                // Only String values are looked up in the registry; any other type, or a missing
                // key, leaves mappedValue at -1.
                if (value instanceof String) {
                    mappedValue = ValueRegistry.getInstance().getValue((String)value);
                }

                key = decrypt_string.decrypt(new int[]{26431, 82, 90, 108, 77, 92});
                value = params.get(key);
                // An Integer entry is also pushed into ValueRegistry as a side effect, before the
                // JSON is built, so it stays stored even if a later step fails.
                if (value instanceof Integer) {
                    intParam = (Integer)value;
                    ValueRegistry.getInstance().setValue(intParam);
                }
            }

            JSONObject json = new JSONObject();
            ConfigStore configStore = PluginManager.getInstance().getStateStore();
            // The stored int defaults to 1 when absent, so this is on unless the store holds
            // another value; for example, 0 drops the pair's second element and both context
            // values.
            boolean enabled = configStore.getInt(decrypt_string.decrypt(new int[]{23087, 92, 72, 77, 76, 70, 75, 92}), 1) == 1;
            Pair pair = JsonUtil.getIdPair();
            String jsonKey;
            // A null pair omits both id keys; the first element is always written when the pair
            // exists, the second only when enabled.
            if (pair != null) {
                jsonKey = decrypt_string.decrypt(new int[]{11750, 146, 135, 143, 130});
                json.put(jsonKey, pair.first);
                if (enabled) {
                    jsonKey = decrypt_string.decrypt(new int[]{21444, 171, 165, 173, 160});
                    json.put(jsonKey, pair.second);
                }
            }

            if (enabled) {
                jsonKey = decrypt_string.decrypt(new int[]{53222, 135, 136, 143, 130});
                json.put(jsonKey, ContextValueProvider.getInstance().getValue(PluginManager.getInstance().getContext()));
                jsonKey = decrypt_string.decrypt(new int[]{57369, 112, 116, 124, 112});
                json.put(jsonKey, ContextExtraProvider.getInstance().getValue(PluginManager.getInstance().getContext()));
            }

            jsonKey = decrypt_string.decrypt(new int[]{30905, 202, 221, 210, 207, 220, 203});
            json.put(jsonKey, DeviceIdUtil.getId());
            if (intParam > 0) {
                jsonKey = decrypt_string.decrypt(new int[]{46700, 1, 15, 51, 10});
                json.put(jsonKey, intParam);
            }

            if (mappedValue > 0) {
                jsonKey = decrypt_string.decrypt(new int[]{399, 226, 236, 208, 252});
                json.put(jsonKey, mappedValue);
            }

            jsonKey = decrypt_string.decrypt(new int[]{9899, 200, 244, 196, 217, 194});
            json.put(jsonKey, RuntimeInfoUtil.getInfo());
            jsonKey = decrypt_string.decrypt(new int[]{3913, 58, 60, 57, 57, 38, 59, 61, 22, 47, 44, 40, 61, 60, 59, 44, 58});
            json.put(jsonKey, ClientFeatureUtil.getFeatures());
            jsonKey = decrypt_string.decrypt(new int[]{28610, 182, 178, 174, 240, 157, 171, 172, 164, 173});
            // null is passed as the placement, so the optional entries depend on how the three
            // config checks treat a null id.
            json.put(jsonKey, buildPlacementFlags(null));
            jsonKey = decrypt_string.decrypt(new int[]{22260, 135, 129, 132, 132, 155, 134, 128, 171, 156, 198, 194, 193});
            json.put(jsonKey, PlayerClientInfoManager.getInstance().getClientInfo(PluginManager.getInstance()));
            String plain = json.toString();
            String encrypted = CipherUtil.encryptString(plain);
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{37421, 74, 72, 89, 111, 88, 84, 72, 95, 100, 73, 1, 13, 66, 95, 68, 74, 68, 67, 126, 89, 95, 68, 67, 74, 23, 13, 8, 94, 1, 13, 79, 88, 84, 72, 95, 100, 73, 23, 13, 8, 94}), new Object[]{plain, encrypted});
            return encrypted;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return decrypt_string.decrypt(new int[]{27719});
        }
    }

    // Maps the code of each ad type enabled for the placement to 2.
    private static JSONObject buildPlacementFlags(String placementId) throws JSONException {
        JSONObject flags = new JSONObject();
        // Splash is included only when SplashConfigHelper reports no limit.
        if (SplashConfigHelper.isNoLimit()) {
            flags.put(String.valueOf(AdType.SPLASH.code), 2);
        }

        // BASIC, unified interstitial fullscreen and reward video are added unconditionally; if
        // every check fails, the object still holds these three keys. Codes become string keys,
        // and two types sharing a code would overwrite each other.
        flags.put(String.valueOf(AdType.BASIC.code), 2);
        if (NativeAdConfig.isAvailable(placementId)) {
            flags.put(String.valueOf(AdType.NATIVE.code), 2);
        }

        if (ConfigHelper.isFeatureOn(placementId)) {
            flags.put(String.valueOf(AdType.UNIFIED_BANNER.code), 2);
        }

        if (ConfigChecker.isEnabled(placementId)) {
            flags.put(String.valueOf(AdType.GATED.code), 2);
        }

        flags.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        flags.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        return flags;
    }
}
