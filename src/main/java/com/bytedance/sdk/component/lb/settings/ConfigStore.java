/*
 * Keeps one ReportConfig for a single configId and updates it from a server JSON response, from
 * text saved in SharedPreferences, or from a value fetched through StatsReporter. applyResponse
 * can first merge string parameters, taken from array entries of one matching type, into the
 * response's config object. It then parses that object with parseConfig, saves the resulting text
 * and reports it. restoreConfig later parses that saved text, and refresh parses a fetched value
 * without saving it. Every path swaps config only when parseConfig returns non-null, and the
 * preferences file name comes from ConfigManager's settings for the same configId.
 */
package com.bytedance.sdk.component.lb.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.util.NetLogger;
import com.bytedance.sdk.component.net.util.StatsReporter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigStore {
    /**
     * Set to a default ReportConfig in the constructor and only ever replaced with a whole new
     * object, either a non-null parse result or a fresh default, so getConfig never returns null.
     */
    private ReportConfig config;
    private Context context;
    private int configId;
    /**
     * When false, applyResponse and restoreConfig return at once; refresh does not check it.
     */
    private boolean enabled = true;
    /**
     * Static, so the preference write and report in applyResponse are serialized across every
     * instance, whatever their configId.
     */
    private static final Object lock = new Object();

    public ConfigStore(Context context, boolean enabled, int configId) {
        this.context = context;
        this.enabled = enabled;
        this.configId = configId;
        this.config = new ReportConfig();
    }

    /**
     * The flow is: notify settings, optionally merge params, parse, then always save and report
     * the text held in note.
     */
    public void applyResponse(JSONObject json) {
        if (!enabled) {
            NetLogger.info(decrypt_string.decrypt(new int[]{24333, 89, 67, 78, 78, 98, 99, 107, 100, 106, 69, 108, 99, 105, 97, 104, 127}), decrypt_string.decrypt(new int[]{1746, 186, 179, 188, 182, 190, 183, 145, 189, 188, 180, 187, 181, 145, 186, 179, 188, 181, 183, 182, 232, 242, 188, 189, 242, 191, 179, 187, 188, 130, 160, 189, 177}));
            return;
        }
        // Runs before any parsing, so the settings are notified even when the response later fails
        // to parse.
        ConfigManager.getInstance().getSettings(configId).onConfigUpdate();
        // The default text that is saved and reported unless a parse succeeds, so a bad response
        // still overwrites the previously saved text.
        String note = decrypt_string.decrypt(new int[]{14449});
        boolean reportEnabled;
        try {
            // True only for a positive integer; a missing key yields the default 0 and so false.
            reportEnabled = json.optInt(decrypt_string.decrypt(new int[]{61563, 15, 15, 21, 30, 15, 36, 14, 9, 23, 36, 31, 18, 8, 11, 26, 15, 24, 19, 30, 9, 36, 30, 21, 26, 25, 23, 30, 31}), 0) > 0;
            JSONArray intParams = json.optJSONArray(decrypt_string.decrypt(new int[]{37662, 106, 106, 112, 123, 106, 65, 122, 119, 109, 110, 127, 106, 125, 118, 65, 127, 125, 106, 119, 113, 112, 109}));
            JSONObject stringParams = null;
            // Merging needs all three: the settings allow it, the flag above is set, and the array
            // is present.
            if (ConfigManager.getInstance().getSettings(configId).isMergeEnabled() && reportEnabled && intParams != null) {
                // 收集数组中类型匹配的条目，并合并它们的参数
                List<JSONObject> stringParamsList = new ArrayList<>();
                for (int i = 0; i < intParams.length(); i++) {
                    // A non-object entry throws ClassCastException and a missing nested object
                    // throws JSONException; either aborts the whole method into the catch, which
                    // resets config to defaults.
                    JSONObject stringParamsObj = (JSONObject) intParams.get(i);
                    JSONObject stringParamsObjValue = stringParamsObj.getJSONObject(decrypt_string.decrypt(new int[]{10137, 233, 248, 235, 248, 244}));
                    // Entries whose type field is missing get the fallback value and, like any
                    // other non-matching type, are skipped.
                    String type = stringParamsObjValue.optString(decrypt_string.decrypt(new int[]{5746, 1, 23, 0, 4, 27, 17, 23, 45, 28, 19, 31, 23}), decrypt_string.decrypt(new int[]{33566}));
                    if (type.equals(decrypt_string.decrypt(new int[]{34000, 185, 180, 179, 143, 163, 181, 188, 181, 179, 164, 185, 191, 190}))) {
                        JSONObject data = stringParamsObjValue.getJSONObject(decrypt_string.decrypt(new int[]{24049, 130, 133, 131, 144, 133, 148, 150, 136, 174, 152, 159, 151, 158}));
                        stringParamsList.add(data);
                    }
                }
                // Later entries overwrite earlier ones on duplicate keys, e.g. {"a":"x"} followed
                // by {"a":"y"} leaves "a" as "y".
                if (!stringParamsList.isEmpty()) {
                    stringParams = new JSONObject();
                    for (JSONObject item :
                            stringParamsList) {
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            stringParams.put(key, item.getString(key));
                        }
                    }
                }
            }

            // May be null when the response carries no such object.
            JSONObject configJson = json.optJSONObject(decrypt_string.decrypt(new int[]{39103, 203, 209, 220, 224, 220, 208, 209, 217, 214, 216}));
            // 将合并后的参数放入配置对象
            if (configJson != null || stringParams != null) {
                // Builds an object holding only the merged params, so parseConfig keeps
                // ReportConfig defaults for every other field.
                if (configJson == null) {
                    configJson = new JSONObject();
                    configJson.put(decrypt_string.decrypt(new int[]{6793, 225, 230, 250, 253, 214, 251, 236, 249, 229, 232, 234, 236, 214, 228, 232, 249}), stringParams);
                } else if (stringParams != null) {
                    // put replaces any value already stored under this key in the response's
                    // object.
                    configJson.put(decrypt_string.decrypt(new int[]{39797, 29, 26, 6, 1, 42, 7, 16, 5, 25, 20, 22, 16, 42, 24, 20, 5}), stringParams);
                }
            } else {
                // Only logs; configJson stays null, parseConfig then hits a NullPointerException
                // inside its own try and returns null, so config and note are left unchanged.
                NetLogger.warn(decrypt_string.decrypt(new int[]{2091, 127, 101, 104, 104, 68, 69, 77, 66, 76, 99, 74, 69, 79, 71, 78, 89}), decrypt_string.decrypt(new int[]{19138, 226, 182, 172, 161, 226, 170, 173, 177, 182, 157, 176, 167, 178, 174, 163, 161, 167, 157, 175, 163, 178, 226, 161, 173, 172, 164, 171, 165, 226, 171, 177, 226, 172, 183, 174, 174}));
            }
            ReportConfig parsed = parseConfig(configJson);
            NetLogger.info(decrypt_string.decrypt(new int[]{615, 51, 41, 36, 36, 8, 9, 1, 14, 0, 47, 6, 9, 3, 11, 2, 21}), new StringBuilder().append(decrypt_string.decrypt(new int[]{20303, 39, 46, 33, 43, 35, 42, 12, 32, 33, 41, 38, 40, 12, 39, 46, 33, 40, 42, 43, 99, 111, 33, 42, 56, 12, 32, 33, 41, 38, 40, 117, 111})).append(parsed != null ? parsed.toString() : decrypt_string.decrypt(new int[]{21584, 62, 37, 60, 60})).toString());
            // A null parse keeps the previous config instead of resetting it.
            if (parsed != null) {
                config = parsed;
                // Saves the complete object, merged params included, so restoreConfig can rebuild
                // the same config later.
                note = configJson.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Unlike a null parse, a thrown error falls back to a default config.
            config = new ReportConfig();
        } finally {
            // 无论成功与否，都保存最终结果
            synchronized (lock) {
                // The finally block runs on every path past the enabled check, including
                // exceptions, so something is always saved and reported.
                SharedPreferences prefs = context.getSharedPreferences(ConfigManager.getInstance().getSettings(configId).getPrefsName(), Context.MODE_PRIVATE);
                prefs.edit().putString(decrypt_string.decrypt(new int[]{40019, 39, 61, 48, 12, 48, 60, 61, 53, 58, 52, 12, 32, 39, 33}), note).apply();
                // Reported inside the lock, so a saved value and its report are not interleaved
                // with another instance's.
                StatsReporter.reportEvent(context, 1, note, configId);
            }
        }
    }

    /**
     * Rebuilds config from the text applyResponse saved, and is meant to run before any fresh
     * response arrives.
     */
    public void restoreConfig() {
        if (!enabled) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(ConfigManager.getInstance().getSettings(configId).getPrefsName(), Context.MODE_PRIVATE);
        String saved = prefs.getString(decrypt_string.decrypt(new int[]{65334, 66, 88, 85, 105, 85, 89, 88, 80, 95, 81, 105, 69, 66, 68}), null);
        // A missing or empty saved value leaves config at whatever it currently is.
        if (TextUtils.isEmpty(saved)) {
            NetLogger.info(decrypt_string.decrypt(new int[]{25526, 226, 248, 245, 245, 217, 216, 208, 223, 209, 254, 215, 216, 210, 218, 211, 196}), decrypt_string.decrypt(new int[]{54094, 34, 33, 47, 42, 2, 33, 45, 47, 34, 13, 33, 32, 40, 39, 41, 116, 110, 32, 33, 110, 43, 54, 39, 61, 58, 43, 42}));
            return;
        }
        try {
            // Saved text that is not valid JSON throws here; the catch only logs, so config is
            // unchanged.
            JSONObject json = new JSONObject(saved);
            ReportConfig parsed = parseConfig(json);
            if (parsed != null) {
                config = parsed;
            }
            NetLogger.info(decrypt_string.decrypt(new int[]{25526, 226, 248, 245, 245, 217, 216, 208, 223, 209, 254, 215, 216, 210, 218, 211, 196}), new StringBuilder().append(decrypt_string.decrypt(new int[]{9023, 83, 80, 94, 91, 115, 80, 92, 94, 83, 124, 80, 81, 89, 86, 88, 5, 31})).append(parsed != null ? parsed.toString() : decrypt_string.decrypt(new int[]{37948, 82, 73, 80, 80})).toString());
        } catch (Throwable e) {
            e.printStackTrace();
            NetLogger.info(decrypt_string.decrypt(new int[]{25526, 226, 248, 245, 245, 217, 216, 208, 223, 209, 254, 215, 216, 210, 218, 211, 196}), decrypt_string.decrypt(new int[]{33301, 121, 122, 116, 113, 89, 122, 118, 116, 121, 86, 122, 123, 115, 124, 114, 47, 53, 112, 109, 118, 112, 101, 97, 47, 53}) + e.getMessage());
        }
    }

    /**
     * Pulls a value through StatsReporter and applies it in memory only; unlike applyResponse,
     * nothing is written back to preferences or reported.
     */
    public void refresh() {
        try {
            String response = StatsReporter.fetchConfigValue(context, 1, configId);
            // An empty or missing value is only logged and config stays as it was.
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                ReportConfig parsed = parseConfig(json);
                NetLogger.info(decrypt_string.decrypt(new int[]{11303, 115, 105, 100, 100, 72, 73, 65, 78, 64, 111, 70, 73, 67, 75, 66, 85}), new StringBuilder().append(decrypt_string.decrypt(new int[]{52411, 215, 212, 218, 223, 247, 212, 216, 218, 215, 248, 212, 213, 221, 210, 220, 253, 212, 201, 244, 207, 211, 222, 201, 235, 201, 212, 216, 222, 200, 200, 151, 155, 216, 212, 213, 221, 210, 220, 129, 155})).append(parsed != null ? parsed.toString() : decrypt_string.decrypt(new int[]{12099, 45, 54, 47, 47})).toString());
                if (parsed != null) {
                    config = parsed;
                }
            } else {
                NetLogger.info(decrypt_string.decrypt(new int[]{11303, 115, 105, 100, 100, 72, 73, 65, 78, 64, 111, 70, 73, 67, 75, 66, 85}), decrypt_string.decrypt(new int[]{55115, 39, 36, 42, 47, 7, 36, 40, 42, 39, 8, 36, 37, 45, 34, 44, 13, 36, 57, 4, 63, 35, 46, 57, 27, 57, 36, 40, 46, 56, 56, 103, 107, 47, 42, 63, 42, 107, 46, 38, 59, 63, 50}));
            }
        } catch (Throwable e) {
            NetLogger.info(decrypt_string.decrypt(new int[]{11303, 115, 105, 100, 100, 72, 73, 65, 78, 64, 111, 70, 73, 67, 75, 66, 85}), decrypt_string.decrypt(new int[]{60782, 2, 1, 15, 10, 34, 1, 13, 15, 2, 45, 1, 0, 8, 7, 9, 40, 1, 28, 33, 26, 6, 11, 28, 62, 28, 1, 13, 11, 29, 29, 66, 78, 11, 22, 13, 11, 30, 26, 84, 78}) + e.getMessage());
        }
    }

    /**
     * Returns the live object; because updates replace the reference rather than mutating it, a
     * caller keeps a consistent snapshot.
     */
    public ReportConfig getConfig() {
        return config;
    }

    /**
     * Starts from a new ReportConfig so absent keys keep its defaults, then overrides each field
     * whose key is present. A wrongly typed required value, such as getInt on a non-number, makes
     * the whole parse return null, which callers treat as "keep the old config".
     */
    private ReportConfig parseConfig(JSONObject json) {
        try {
            ReportConfig config = new ReportConfig();
            if (json.has(decrypt_string.decrypt(new int[]{44832, 76, 79, 67, 65, 76, 127, 69, 78, 65, 66, 76, 69}))) {
                // Any non-zero integer counts as true, e.g. 2 gives true and 0 gives false.
                config.reportEnabled = json.getInt(decrypt_string.decrypt(new int[]{44832, 76, 79, 67, 65, 76, 127, 69, 78, 65, 66, 76, 69})) != 0;
            }
            if (json.has(decrypt_string.decrypt(new int[]{3050, 154, 152, 133, 136, 143, 181, 143, 132, 139, 136, 134, 143}))) {
                config.useWifi = json.getInt(decrypt_string.decrypt(new int[]{3050, 154, 152, 133, 136, 143, 181, 143, 132, 139, 136, 134, 143})) != 0;
            }
            if (json.has(decrypt_string.decrypt(new int[]{59890, 158, 157, 145, 147, 158, 173, 154, 157, 129, 134, 173, 148, 155, 158, 134, 151, 128}))) {
                JSONArray array = json.getJSONArray(decrypt_string.decrypt(new int[]{59890, 158, 157, 145, 147, 158, 173, 154, 157, 129, 134, 173, 148, 155, 158, 134, 151, 128}));
                HashMap<String, Integer> map = new HashMap<>();
                // Each non-empty array string becomes a key mapped to 0, so duplicates collapse to
                // one entry; an empty array yields an empty map.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String v = array.getString(i);
                        if (!TextUtils.isEmpty(v)) {
                            map.put(v, 0);
                        }
                    }
                }
                config.intParams = map;
            } else {
                // An absent key gives null, which differs from the empty map produced by an empty
                // array.
                config.intParams = null;
            }
            if (json.has(decrypt_string.decrypt(new int[]{47159, 95, 88, 68, 67, 104, 69, 82, 71, 91, 86, 84, 82, 104, 90, 86, 71}))) {
                JSONObject object = json.getJSONObject(decrypt_string.decrypt(new int[]{47159, 95, 88, 68, 67, 104, 69, 82, 71, 91, 86, 84, 82, 104, 90, 86, 71}));
                Map<String, String> map = new HashMap<>();
                if (object.length() > 0) {
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String k = iterator.next();
                        String v = object.getString(k);
                        // Pairs with an empty key or an empty value are dropped rather than
                        // stored.
                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)){
                            map.put(k, v);
                        }
                    }
                }
                config.stringParams = map;
            } else {
                config.stringParams = null;
            }
            // optInt falls back to the field's default when the key is missing or not numeric, so
            // these lines never fail the parse.
            config.maxCacheSize = json.optInt(decrypt_string.decrypt(new int[]{60381, 175, 184, 172, 130, 169, 178, 130, 190, 179, 169}), config.maxCacheSize);
            config.minInterval = json.optInt(decrypt_string.decrypt(new int[]{28259, 17, 6, 18, 60, 23, 12, 60, 2, 19, 10, 60, 0, 13, 23}), config.minInterval);
            config.level = json.optInt(decrypt_string.decrypt(new int[]{27090, 160, 183, 163, 141, 166, 189, 141, 187, 162, 141, 177, 188, 166}), config.level);
            config.batchSize = json.optInt(decrypt_string.decrypt(new int[]{13904, 34, 53, 33, 15, 53, 34, 34, 15, 51, 62, 36}), config.batchSize);
            config.threadCount = json.optInt(decrypt_string.decrypt(new int[]{46411, 57, 46, 58, 20, 46, 57, 57, 20, 42, 59, 34, 20, 40, 37, 63}), config.threadCount);
            config.priority = json.optInt(decrypt_string.decrypt(new int[]{64054, 68, 83, 71, 105, 83, 68, 68, 105, 95, 70, 105, 85, 88, 66}), config.priority);
            config.intervalSeconds = json.optInt(decrypt_string.decrypt(new int[]{37688, 77, 72, 92, 89, 76, 93, 103, 81, 86, 76, 93, 74, 78, 89, 84}), config.intervalSeconds);
            config.timeoutSeconds = json.optInt(decrypt_string.decrypt(new int[]{42774, 99, 102, 114, 119, 98, 115, 73, 100, 119, 120, 114, 121, 123, 73, 100, 119, 120, 113, 115}), config.timeoutSeconds);
            // A missing key keeps the default base URL.
            config.baseUrl = json.optString(decrypt_string.decrypt(new int[]{245, 157, 129, 129, 133, 170, 150, 154, 145, 144, 170, 151, 153, 148, 150, 158}), config.baseUrl);
            return config;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
