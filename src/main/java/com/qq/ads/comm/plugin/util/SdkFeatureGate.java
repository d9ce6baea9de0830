/*
 * Gates cached ad data, remote placement config and adapter preloading behind a version check. The
 * gated methods return null or false, or do nothing, unless DeviceIdUtil.getVersion() is below
 * 580. When the gate passes, they delegate to AdEventReporter, RemoteConfigManager or
 * PreloadManager, using the plugin context where one is needed. Apart from isVersionSupported
 * itself, isShortText is the only method with no version check.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adreport.AdEventReporter;
import com.qq.e.comm.plugin.adreport.PreloadManager;
import com.qq.e.comm.plugin.adreport.RemoteConfigManager;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.HashMap;
import java.util.Map;

public class SdkFeatureGate {
    public SdkFeatureGate() {
    }

    public static Integer getCachedInt(String key) {
        if (!isVersionSupported()) {
            return null;
        } else {
            return AdEventReporter.getId(key);
        }
    }

    public static HashMap<String, String> getCachedStrings() {
        if (!isVersionSupported()) {
            return null;
        } else {
            return RemoteConfigManager.getInstance(PluginManager.getInstance().getContext()).getPlacementMap();
        }
    }

    /**
     * When the gate fails, no adapters are preloaded at all.
     */
    public static void initCache(Context context) {
        if (!isVersionSupported()) {
            return;
        }
        PreloadManager.preloadAdapters(context);
    }

    /**
     * Returns true only for type 100, since fallback is always false; item must be non-null once
     * the gate passes, but it is never read when the gate fails.
     */
    public static boolean isStatusOk(AdItem item) {
        if (!isVersionSupported()) {
            return false;
        } else {
            boolean fallback = false;
            return item.getType() == 100 || fallback;
        }
    }

    public static Map<String, String> getCachedMap(String key) {
        if (!isVersionSupported()) {
            return null;
        }
        return AdEventReporter.getExtras(key);
    }

    /**
     * Strictly below the limit: version 579 passes, while 580 and above disable every gated
     * method.
     */
    public static boolean isVersionSupported() {
        int version = DeviceIdUtil.getVersion();
        int limit = 580;
        return version < limit;
    }

    public static boolean hasCached(String placementId) {
        if (!isVersionSupported()) {
            return false;
        } else {
            Context context = PluginManager.getInstance().getContext();
            RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
            return manager.isPlacementValid(placementId);
        }
    }

    /**
     * Null or empty text gives false; otherwise the length must be between 1 and 12, so a
     * 12-character string gives true and a 13-character one gives false.
     */
    public static boolean isShortText(String text) {
        boolean empty = TextUtils.isEmpty(text);
        if (!empty) {
            byte maxLength = 12;
            int length = text.length();
            if (length <= maxLength) {
                return true;
            }
        }

        return false;
    }

    /**
     * Once the gate passes, text must be non-null for startsWith; a null text is only tolerated
     * when the gate fails first.
     */
    public static boolean hasPrefix(String text) {
        if (!isVersionSupported()) {
            return false;
        } else {
            String prefix = decrypt_string.decrypt(new int[]{39429, 102, 106, 104, 43, 116, 116, 43, 96, 43, 102, 106, 104, 104, 43, 117, 105, 112, 98, 108, 107});
            return text.startsWith(prefix);
        }
    }
}
