/*
 * Appends one tagged string to a crash JSON log, built from a sample value taken from the common
 * parameters, the device id, the log's crash time and the app config. getConfigString and
 * parseIntSafe turn a common-parameter entry into an int that falls back to 0. A 0 sample stops
 * addExtraInfo from writing anything.
 */
package com.bytedance.device;

import android.text.TextUtils;

import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.ConfigManager;
import com.bytedance.crash.log.DeviceInfo;
import com.bytedance.crash.log.JsonLogBuilder;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraInfoUtil {
    public static void addExtraInfo(JsonLogBuilder builder, DeviceInfo deviceInfo, AppConfig config) {
        String separator = decrypt_string.decrypt(new int[]{35154, 13});
        if (builder != null && builder.getJson() != null && config != null) {
            JSONObject json = builder.getJson();
            // optLong yields 0 when the key is missing or not numeric, which fails the crashTime >
            // 0 check below.
            long crashTime = json.optLong(decrypt_string.decrypt(new int[]{48851, 176, 161, 178, 160, 187, 140, 167, 186, 190, 182}));
            int sample = parseIntSafe(getConfigString(decrypt_string.decrypt(new int[]{42455, 182, 190, 179})));
            String deviceId = ConfigManager.getDeviceIdProvider().getDeviceId();
            if (crashTime > 0 && sample > 0 && !TextUtils.isEmpty(deviceId) && !decrypt_string.decrypt(new int[]{52916, 132}).equals(deviceId) && !TextUtils.isEmpty(config.getName())) {
                try {
                    // The layout is prefix, sample, device id, crash time and config text, with
                    // the separator between each value after the prefix. For example, sample 5
                    // gives prefix + "5" + sep + id + sep + time + sep + config.
                    String info = new StringBuilder(decrypt_string.decrypt(new int[]{33073, 80, 95, 85, 67, 94, 88, 85, 110})).append(sample)
                            .append(separator).append(deviceId).append(separator).append(crashTime).append(separator).append(config).toString();
                    String key = decrypt_string.decrypt(new int[]{64531, 102, 125, 122, 98, 102, 118, 76, 120, 118, 106});
                    // With a DeviceInfo present, the value goes only into its params, and nothing
                    // is written when those params are null. Otherwise it goes into the top-level
                    // log JSON.
                    if (deviceInfo != null) {
                        JSONObject params = deviceInfo.getParams();
                        if (params != null) {
                            params.put(key, info);
                        }
                    } else {
                        json.put(key, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getConfigString(String key) {
        if (ConfigManager.getCommonParamsProvider() != null) {
            Map<String, Object> map = ConfigManager.getCommonParamsProvider().getCommonParams();
            if (map != null) {
                Object object = map.get(key);
                // Values of any other type, such as a boxed Integer, count as absent and give
                // null, which parseIntSafe turns into 0.
                if (object instanceof String) {
                    return (String) object;
                }
            }
        }
        return null;
    }

    public static int parseIntSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int result = 0;
        try {
            // Input such as "abc" or "3000000000" (beyond int range) throws NumberFormatException,
            // is logged, and yields 0.
            result = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            DebugLog.logWarning(e);
        }
        return result;
    }
}
