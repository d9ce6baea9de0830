/*
 * Reads splash-ad settings from the plugin state store and the remote config store, supplies
 * defaults and clamps out-of-range values. Most methods are independent static lookups keyed by a
 * position id or the ad body. They share state in two places. First, setTimeout records its raw
 * argument in the static timeout, and getPreloadInterval reads that value. Second, reportDuration
 * fills SplashDelayCache, and getDelayMillis falls back to that cache when the stored per-position
 * value is above 10000.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.util.GDTLogger;

public class SplashConfigHelper {
    /**
     * The splash ad type's numeric value as a string; it is the source argument for every
     * ConfigStore lookup and write in this class.
     */
    private static final String sourceId = String.valueOf(AdType.SPLASH.getValue());
    /**
     * Lower bound used by setTimeout. It is read from the state store the first time it is needed
     * (while still <= 0) and then reused.
     */
    private static int minTimeout;
    /**
     * Last raw value passed to setTimeout, stored before any clamping and including non-positive
     * values; getPreloadInterval only checks whether it is nonzero.
     */
    static int timeout;

    /**
     * A null or realtime item is never preloaded; otherwise the per-position type setting must be
     * nonzero.
     */
    public static boolean shouldPreload(AdItem adItem) {
        return adItem != null && !adItem.isRealtime() && getPosType(adItem.getAdBody()) != 0;
    }

    static boolean isCacheEnabled() {
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{29917, 174, 173, 177, 188, 174, 181, 145, 178, 188, 185, 184, 185, 152, 179, 172, 168, 184, 168, 184, 149, 184, 188, 185}), 0) == 1;
    }

    static boolean isFastLoad() {
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{14739, 224, 227, 255, 242, 224, 251, 197, 250, 247, 246, 252, 222, 247, 166, 208, 251, 246, 240, 248}), 1) == 1;
    }

    /**
     * Null or realtime items give 0. Otherwise the per-position value defaults to 3, and anything
     * outside 0..4 also becomes 3 (stored 7 gives 3, stored 4 gives 4).
     */
    public static int getCacheType(AdItem adItem) {
        if (adItem == null || adItem.isRealtime()) {
            return 0;
        }
        int intWithDefault = PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{49228, 63, 60, 32, 45, 63, 36, 31, 39, 37, 60, 28, 35, 63}), adItem.getAdBody(), 3);
        return intWithDefault < 0 || intWithDefault > 4 ? 3 : intWithDefault;
    }

    static boolean isSkipAllowed(String posId) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{61822, 26, 27, 27, 14, 50, 23, 16, 21, 33, 29, 17, 16, 24, 23, 12, 19}), posId, 0) == 1;
    }

    static int getLoadTimeout(AdData adInfo) {
        String adBody = adInfo.getAdBody();
        // The remote value is in seconds with default 5. Any other value is multiplied by 1000 (3
        // gives 3000). A value of exactly 5, configured or defaulted, falls through to the
        // state-store value, which is already in milliseconds and defaults to 5000. adInfo must be
        // non-null.
        int loadTimeout = ConfigStore.getInt3(decrypt_string.decrypt(new int[]{13426, 1, 2, 30, 45, 23, 10, 2, 6, 27, 31, 23, 45, 23, 10, 2}), adBody, 5, adInfo.getChannelInfo());
        return loadTimeout != 5 ? loadTimeout * 1000 : PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{62701, 158, 157, 129, 178, 136, 149, 157, 153, 132, 128, 136}), adBody, 5000);
    }

    static int getExpireSeconds(String posId) {
        // Per-position expiry setting, defaulting to 7200 when no value is stored for posId.
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{54017, 113, 104, 114}), posId, 7200);
    }

    private static int getPosType(String posId) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{62981, 118, 117, 105, 100, 118, 109, 86, 110, 108, 117, 86, 109, 106, 114, 65, 96, 105, 100, 124}), posId, 0);
    }

    static int getPreloadInterval(boolean flag, String posId) {
        // The remote string holds two integers split on a separator: an exclude mask first, then
        // an interval.
        String configValue = ConfigStore.getString4(decrypt_string.decrypt(new int[]{5599, 172, 176, 185, 171, 188}), sourceId, posId, decrypt_string.decrypt(new int[]{42222}));
        int interval = -1;
        int excludeMask = -1;
        if (!TextUtils.isEmpty(configValue)) {
            // A malformed string or one with fewer than two parts is caught and logged. interval
            // then stays -1 (excludeMask may already be parsed), so the state-store fallback below
            // is used.
            try {
                String[] parts = configValue.split(decrypt_string.decrypt(new int[]{4961, 77}));
                excludeMask = Integer.parseInt(parts[0]);
                interval = Integer.parseInt(parts[1]);
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }
        // bit 0: the flag argument, bit 1: a timeout has been set
        int state = (flag ? 1 : 0) + (timeout != 0 ? 2 : 0);
        // The interval applies only if the mask shares no bit with state. Mask 2 with flag true
        // and timeout 0 gives state 1, and 1&2 is 0, so the interval is returned. Once a timeout
        // is set, state becomes 3, 3&2 is 2, and the fallback is used. A mask of 0 never excludes.
        if (interval > 0 && excludeMask >= 0 && (state & excludeMask) == 0) {
            return interval;
        }
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{56001, 178, 177, 173, 158, 173, 181, 168, 172, 164}), posId, 3000);
    }

    static void setTimeout(int value) {
        // The raw value is recorded even when it is rejected below, so passing 0 clears the
        // timeout bit seen by getPreloadInterval.
        timeout = value;
        String decrypt = decrypt_string.decrypt(new int[]{47104, 115, 112, 108, 95, 108, 116, 105, 109, 101});
        // Non-positive values are only logged; nothing is persisted.
        if (value <= 0) {
            Logger.debug(decrypt_string.decrypt(new int[]{1529, 88825, 88502, 100476, 90127, 90127, 102534, 88075, 101959, 84931, 105249, 101981, 87493}), new Object[0]);
            return;
        }
        com.qq.e.comm.plugin.core.json.ConfigStore stateStore = PluginManager.getInstance().getStateStore();
        if (minTimeout <= 0) {
            int configured = stateStore.getInt(decrypt_string.decrypt(new int[]{6746, 41, 42, 54, 5, 54, 46, 51, 55, 63, 5, 55, 51, 52}), 1500);
            // A configured minimum is accepted only within 1..5000; anything else, including the
            // missing-key default, gives 1500.
            minTimeout = configured <= 5000 && configured > 0 ? configured : 1500;
        }
        int lowerBound = minTimeout;
        String prefix = decrypt_string.decrypt(new int[]{50207, 105247, 104528, 84378, 106985, 106985, 86368, 104393, 103459, 83740, 103147, 100901, 68});
        // The persisted value is clamped to [minTimeout, 5000]. With minimum 1500, an input of 800
        // stores 1500 and an input of 7000 stores 5000, each with a warning.
        if (value < lowerBound) {
            GDTLogger.w(prefix + minTimeout + decrypt_string.decrypt(new int[]{47978, 70, 74, 95, 90, 90, 90, 55, 83046, 124568, 124780, 79599, 122524, 122524, 77333, 78036, 128336}) + minTimeout + decrypt_string.decrypt(new int[]{65104, 61, 35, 118354}), null);
            value = lowerBound;
        } else if (value > 5000) {
            GDTLogger.w(prefix + minTimeout + decrypt_string.decrypt(new int[]{33286, 42, 38, 51, 54, 54, 54, 91, 97546, 122868, 122368, 69507, 124912, 124912, 71545, 68024, 117820, 51, 54, 54, 54, 107, 117, 111108}), null);
            value = 5000;
        }
        // Only the clamped value is persisted; the static timeout keeps the caller's original
        // value.
        stateStore.put(decrypt, Integer.valueOf(value));
    }

    static double getRatio(boolean highRatio, boolean mediumRatio) {
        String decrypt;
        // The two flags choose one of four keys. A stored percent above 0 wins, so 90 gives 0.9.
        // Otherwise highRatio gives 0.95 whatever mediumRatio is, mediumRatio alone gives 0.85,
        // and neither gives 0.75.
        if (mediumRatio) {
            if (highRatio) {
                decrypt = decrypt_string.decrypt(new int[]{31167, 220, 215, 205, 217, 217, 204, 211});
            } else {
                decrypt = decrypt_string.decrypt(new int[]{40647, 164, 175, 181, 171});
            }
        } else if (highRatio) {
            decrypt = decrypt_string.decrypt(new int[]{42756, 103, 108, 118, 98, 98, 119});
        } else {
            decrypt = decrypt_string.decrypt(new int[]{3533, 174, 165, 191});
        }
        int percent = PluginManager.getInstance().getStateStore().getInt(decrypt, 0);
        if (percent > 0) {
            return ((double) percent) / 100.0d;
        }
        if (highRatio) {
            return 0.95d;
        }
        if (mediumRatio) {
            return 0.85d;
        }
        return 0.75d;
    }

    static int getDelayMillis(String posId) {
        // The stored value counts units of 100 ms and defaults to 5, which gives 500.
        int intWithDefault = PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{22207, 204, 207, 211, 224, 211, 207, 203, 214, 210, 218}), posId, 5);
        // Values above 10000 are replaced by the figure that reportDuration placed in
        // SplashDelayCache.
        if (intWithDefault > 10000) {
            intWithDefault = SplashDelayCache.getValue();
        }
        // Any value at or below -1 is reported as -1 rather than scaled; 0 yields 0 and 12 yields
        // 1200.
        if (intWithDefault <= -1) {
            return -1;
        }
        return intWithDefault * 100;
    }

    public static boolean isEnabled() {
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{15385, 106, 122, 106, 119, 109}), 1) == 1;
    }

    public static boolean isLoadable(AdData adInfo) {
        // True only when adInfo, its extra loader and that loader's info are all non-null and the
        // per-position flag equals 1.
        return (adInfo == null || adInfo.getExtraLoader() == null || adInfo.getExtraLoader().getInfo() == null || PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{3795, 160, 160, 190, 186}), adInfo.getAdBody(), 0) != 1) ? false : true;
    }

    public static boolean isNoLimit() {
        // True when the key is absent (default -1) or explicitly stored as -1.
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{2150, 21, 13, 21, 8, 3, 2}), -1) == -1;
    }

    static int getPriority(String posId) {
        return ConfigStore.getInt6(decrypt_string.decrypt(new int[]{36135, 84, 87, 84, 68}), sourceId, posId, 0, null);
    }

    static void reportDuration(AdData adInfo) {
        String adBody = adInfo.getAdBody();
        // A stored value above 10000 is converted to a string and used as a key into the channel's
        // remote config (default 5). The result goes into SplashDelayCache for getDelayMillis.
        // adInfo must be non-null.
        int intWithDefault = PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{63234, 113, 114, 110, 93, 110, 114, 118, 107, 111, 103}), adBody, 5);
        if (intWithDefault > 10000) {
            SplashDelayCache.setValue(RemoteConfigManager.getInstance().getInt(adInfo.getChannelInfo(), String.valueOf(intWithDefault), 5));
        }
    }

    /**
     * A null adInfo is ignored. Otherwise the delay cache is refreshed first, and then four per-ad
     * values (three ints set to 0 and one string) are written in a single edit and committed
     * together.
     */
    static void reportEvents(AdData adInfo) {
        if (adInfo != null) {
            reportDuration(adInfo);
            String source = sourceId;
            ConfigStore.edit2().putInt(adInfo, source, decrypt_string.decrypt(new int[]{46898, 65, 66, 65, 81}), 0).putInt(adInfo, source, decrypt_string.decrypt(new int[]{30382, 221, 194, 200, 219, 222}), 0).putString(adInfo, source, decrypt_string.decrypt(new int[]{34568, 123, 103, 110, 124, 107}), decrypt_string.decrypt(new int[]{55387})).putInt(adInfo, source, decrypt_string.decrypt(new int[]{53854, 45, 45, 53, 46, 54, 59}), 0).commit();
        }
    }

    public static boolean isAdAllowed(String posId) {
        return ConfigStore.getInt7(decrypt_string.decrypt(new int[]{60962, 81, 81, 73, 82, 74, 71}), sourceId, posId, 0) == 1;
    }

    static boolean isBlocked(String posId) {
        return ConfigStore.getInt6(decrypt_string.decrypt(new int[]{52667, 200, 215, 221, 206, 203}), sourceId, posId, 0, null) == 1;
    }

    public static boolean isFromSource(AdRequestParams adRequestParams) {
        // Matches only requests whose config is the SPLASH constant itself.
        return adRequestParams != null && adRequestParams.getConfig() == AdType.SPLASH;
    }
}
