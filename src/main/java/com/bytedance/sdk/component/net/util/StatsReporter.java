/*
 * Stores and reads a per-uid value through the listener of the config that ConfigManager holds for
 * that uid. Both directions use the same buildKey(uid) key. Every exception is swallowed, so
 * callers never see failures.
 */
package com.bytedance.sdk.component.net.util;

import android.content.Context;

import com.bytedance.sdk.component.lb.settings.ConfigManager;
import com.common.decrypt_string;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 事件上报处理工具类
 */
public class StatsReporter {
    public static void reportEvent(Context context, int switchValue, String statKey, int uid) {
        try {
            Map event = new LinkedHashMap();
            // When switchValue is not 1 the listener still receives the map, but it is empty.
            if (switchValue == 1) {
                event.put(buildKey(uid), statKey);
            }
            
            NetLogger.log(decrypt_string.decrypt(new int[]{53787, 86, 110, 119, 111, 114, 75, 105, 116, 120, 126, 104, 104, 93, 114, 119, 126, 78, 111, 114, 119, 104}), new StringBuilder().append(decrypt_string.decrypt(new int[]{4270, 221, 207, 216, 203, 234, 207, 218, 207, 142, 147, 142})).append(statKey).toString());
            if (ConfigManager.getInstance().getConfig(uid).getListener() != null) {
                ConfigManager.getInstance().getConfig(uid).getListener().storeValues(context, event);
            }
        } catch (Exception ignored) {
        }
    }

    public static String fetchConfigValue(Context context, int switchValue, int uid) {
        String defaultValue = decrypt_string.decrypt(new int[]{62722});
        String configValue = defaultValue;
        try {
            if (switchValue == 1) {
                configValue = defaultValue;
                if (ConfigManager.getInstance().getConfig(uid).getListener() != null) {
                    configValue = defaultValue;
                    // The stored value is read only when switchValue is 1 and a listener is
                    // present. Otherwise the default is returned.
                    configValue = ConfigManager.getInstance().getConfig(uid).getListener().getStoredString(context, buildKey(uid), defaultValue);
                }
            }
        } catch (Exception ignored) {
        }
        // instanceof is false for null, so a null result from the listener becomes the default.
        return configValue instanceof String ? String.valueOf(configValue) : defaultValue;
    }

    private static String buildKey(int uid) {
        StringBuilder sb = new StringBuilder();
        // Example: uid 42 yields the decrypted prefix followed directly by 42.
        sb.append(decrypt_string.decrypt(new int[]{59078, 178, 168, 165, 153, 165, 169, 168, 160, 175, 161}));
        sb.append(uid);
        return sb.toString();
    }
}
