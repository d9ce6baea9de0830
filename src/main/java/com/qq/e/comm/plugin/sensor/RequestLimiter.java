/*
 * Resolves integer, float, array and on/off settings from layered configuration, and picks the
 * first view component that is shown and not covered. Most resolve* methods try a key chosen by ad
 * type, then a generic key, then a parameter on the ItemConfig. With no AdData, values come from
 * the plugin state store; otherwise ConfigStore scopes them by placement id and ad response. Two
 * static fields are shared by all callers: a cached enabled flag, and a start timestamp that
 * markStartTime sets and isWithinInterval measures against. Every *KeyFor helper dereferences its
 * AdType, so callers must pass AdData whose type is non-null.
 */
package com.qq.e.comm.plugin.sensor;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.gesture.ItemConfig;

import java.util.Set;

public class RequestLimiter {

    /**
     * Wall-clock millis of the last markStartTime call. It stays 0 until that call, so before it
     * isWithinInterval compares against the epoch and returns false for any realistic interval.
     */
    private static long lastStartMillis = 0;

    /**
     * Lazily filled cache for isEnabled, where -1 means not read yet. It is static, so one read
     * serves every caller for the life of the process.
     */
    private static int enabledFlag = -1;

    /**
     * Reads an integer limit from the state store with 500 as the default. Without AdData the
     * global value is used; with AdData the lookup is keyed by the ad's placement id and still
     * falls back to 500.
     */
    public static int getRequestLimit(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{33887, 44, 43, 60, 41, 54, 50});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, 500);
        }
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt, adInfo.getPosId(), 500);
    }

    /**
     * Returns readMinLimit when it is positive, otherwise the ItemConfig parameter (default 1).
     * Because readMinLimit itself defaults to 1, the ItemConfig branch is reached only when the
     * stored or configured value is 0 or negative, and itemConfig must then be non-null.
     */
    public static int resolveMinLimit(AdData adInfo, ItemConfig itemConfig) {
        int minLimit = readMinLimit(adInfo);
        if (minLimit > 0) {
            return minLimit;
        }
        // optInt returns the fallback 1 when the parameter is missing or not numeric, so this
        // branch always yields a value. A non-positive parameter, for example 0, is returned
        // unchanged.
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{3903, 93, 92}), 1);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{61047, 16, 19, 3, 40, 3, 22, 16, 40, 4, 18, 25, 4, 24, 5}), decrypt_string.decrypt(new int[]{51006, 103585, 111137, 103464, 107385, 100670, 107385, 87801, 110345, 109599, 107086, 100417, 111126, 128814, 122, 109, 114, 103676, 107086, 104194, 107816, 104034, 104875, 104194, 4, 30, 27, 77, 128815}), Integer.valueOf(optInt));
        return optInt;
    }

    /**
     * Returns the ItemConfig parameter as-is, or -1 when it is absent. Callers can test the result
     * with isNonNegative to tell a real value from the missing case.
     */
    public static int readLimitFromConfig(ItemConfig itemConfig) {
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{47950, 58, 58, 61}), -1);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{8403, 180, 183, 167, 140, 167, 178, 180, 140, 160, 182, 189, 160, 188, 161}), decrypt_string.decrypt(new int[]{10627, 84974, 92035, 84974, 86703, 91919, 82594, 106577, 96037, 114571, 96703, 91900, 89259, 72083, 199, 208, 207, 96833, 85235, 96703, 185, 163, 166, 240, 72082}), Integer.valueOf(optInt));
        return optInt;
    }

    /**
     * The stored value is treated as seconds with a default of 3 per placement, so the default
     * result is 3000 ms. Multiplying by 1000L widens to long before the product is formed, so
     * large stored values cannot overflow int.
     */
    public static long getIntervalMillis(String posId) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{19889, 223, 196, 194, 220, 216}), posId, 3) * 1000L;
    }

    /**
     * Returns the first component in the set's iteration order that passes isItemEligible, or null
     * for an empty set or when none qualifies. For a HashSet that order is not defined, so with
     * several eligible items the winner may vary.
     */
    public static AbstractComponent findEligibleItem(Set<AbstractComponent> set, int visibilityThreshold, int coverThreshold) {
        for (AbstractComponent component : set) {
            if (isItemEligible(component, visibilityThreshold, coverThreshold)) {
                return component;
            }
        }
        return null;
    }

    // Each *KeyFor method returns the config key for the given ad type, or null when the type matches none.
    private static String flagKeyFor(AdType adType) {
        // The kind predicates are tested in a fixed order and the first match wins. If a type
        // satisfied several predicates, only the earliest key would be returned. An unmatched type
        // gives null, and the caller then skips straight to the generic key.
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{28771, 16, 21, 2, 22, 4, 4, 60, 80});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{44942, 253, 248, 239, 251, 233, 233, 209, 182});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{57009, 194, 199, 208, 196, 214, 214, 238, 136});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{29975, 100, 97, 118, 98, 112, 112, 72, 34});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{2058, 121, 124, 107, 127, 109, 109, 85, 61});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{60140, 159, 154, 141, 153, 139, 139, 179, 216});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{47196, 47, 42, 61, 41, 59, 59, 3, 106});
        }
        return null;
    }

    // Intentionally a no-op.
    public static void logEvent(AdData adInfo, SensorTask sensorTask, String message) {
    }

    // Intentionally a no-op.
    public static void reportMessage(SensorTask sensorTask, String message) {
    }

    /**
     * The state store is read only while the cache holds -1, with a default of 1, so the feature
     * is on unless configured otherwise. If the stored value is itself -1, the cache keeps that
     * sentinel and the store is read again on every call. Only exactly 1 counts as enabled.
     */
    public static boolean isEnabled() {
        int flag = enabledFlag;
        if (flag == -1) {
            enabledFlag = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{41223, 116, 101, 96, 114, 117}), 1);
        }
        return enabledFlag == 1;
    }

    /**
     * True for zero and every positive value. It pairs with the -1 "not set" sentinel that several
     * readers here return.
     */
    public static boolean isNonNegative(int value) {
        return value > -1;
    }

    /**
     * True while fewer than intervalMillis have passed since markStartTime. For example, with a
     * start at t=10000 and a 3000 ms interval, a call at t=12000 gives 2000 < 3000 and returns
     * true (logging the hit), while a call at t=13000 returns false.
     */
    public static boolean isWithinInterval(long intervalMillis) {
        if (System.currentTimeMillis() - lastStartMillis < intervalMillis) {
            Logger.debug(decrypt_string.decrypt(new int[]{58410, 77, 78, 94, 117, 94, 75, 77, 117, 89, 79, 68, 89, 69, 88}), decrypt_string.decrypt(new int[]{20098, 76485, 65666, 76485, 173, 77039, 65666, 77039, 115013, 65548, 120339, 78019}));
            return true;
        }
        return false;
    }

    /**
     * A null component or a component without a view is never eligible. Otherwise the view must
     * pass the visibility threshold. A coverThreshold of zero or less skips the coverage check
     * entirely, so any visible view qualifies.
     */
    private static boolean isItemEligible(AbstractComponent component, int visibilityThreshold, int coverThreshold) {
        if (component != null) {
            View view = component.getView();
            if (view != null) {
                if (!ViewUtil.isViewVisible(view.getContext(), view, visibilityThreshold, true)) {
                    return false;
                }
                if (coverThreshold <= 0) {
                    return true;
                }
                // checkCovered returns a pair whose first element is a Boolean "covered" result,
                // which is unboxed below. The second element is only logged. The item is eligible
                // exactly when it is not reported as covered.
                Pair coverage = ViewUtil.checkCovered(view, coverThreshold);
                Logger.info(decrypt_string.decrypt(new int[]{18565, 226, 225, 241, 218, 241, 228, 226, 218, 246, 224, 235, 246, 234, 247}), decrypt_string.decrypt(new int[]{13553, 113754, 114039, 82471, 89893, 97146, 117739}) + coverage.second);
                return !(Boolean) coverage.first;
            }
        }
        return false;
    }

    /**
     * Reads a ratio stored as text and parses it with TextUtil.toFloat, passing 0.0f as the
     * fallback value. The second argument to getString is the store default used when the key is
     * absent.
     */
    public static float getSampleRatio() {
        return TextUtil.toFloat(PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{53017, 106, 109, 109, 112, 116, 124, 125, 70, 106}), decrypt_string.decrypt(new int[]{43879, 87, 73, 82})), 0.0f);
    }

    /**
     * Dereferences adInfo unconditionally, so null input throws. It returns -1 when the ad type
     * matches no typed key. Unlike the resolve* methods, it has no generic key or ItemConfig step.
     */
    public static int getTypedConfigValue(AdData adInfo) {
        String typeKey = typedValueKeyFor(adInfo.getAdType());
        if (typeKey != null) {
            return ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
        }
        return -1;
    }

    /**
     * The lookup order is: type-specific key (used only when > 0), then the generic key (again
     * only when > 0), then the ItemConfig parameter defaulting to 2. With null AdData the type
     * step is skipped and the generic key comes from the state store. A configured 0 therefore
     * falls through to the next source.
     */
    public static int resolveKeyedLimit(AdData adInfo, ItemConfig itemConfig) {
        String decrypt = decrypt_string.decrypt(new int[]{39628, 171, 168, 184, 147, 184, 173, 171, 147, 191, 169, 162, 191, 163, 190});
        String decrypt2 = decrypt_string.decrypt(new int[]{47288, 203, 203, 204, 213, 203});
        int keySpecificValue;
        if (adInfo == null) {
            keySpecificValue = PluginManager.getInstance().getStateStore().getInt(decrypt2, -1);
        } else {
            String typeKey = keyedLimitKeyFor(adInfo.getAdType());
            if (typeKey != null) {
                int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
                if (typeValue > 0) {
                    Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{20805, 79106, 73541, 79106, 114818, 80242, 80484, 78901, 73274, 74861, 90453, 69159, 78148, 69189, 65590, 127, 101, 96, 54, 105, 101, 65913, 127, 101, 96, 54, 90452}), typeKey, Integer.valueOf(typeValue));
                    return typeValue;
                }
            }
            // Reached when there is no type key or the type value is 0 or less. The generic key is
            // queried with the same placement and ad response, and -1 marks it as unset.
            keySpecificValue = ConfigStore.getInt3(decrypt2, adInfo.getPosId(), -1, adInfo.getAdResponse());
        }
        if (keySpecificValue > 0) {
            Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{64699, 104700, 111291, 104700, 93564, 103564, 104346, 104907, 111556, 100755, 117931, 105600, 107451, 110024, 129, 155, 158, 200, 151, 155, 109703, 129, 155, 158, 200, 117930}), decrypt2, Integer.valueOf(keySpecificValue));
            return keySpecificValue;
        }
        // This is the last source. Its fallback of 2 applies when the parameter is missing. A
        // non-positive parameter is returned as-is, because this step is not re-checked.
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{35497, 203, 202}), 2);
        Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{18649, 76958, 67289, 76958, 121118, 73966, 74744, 77225, 67494, 81393, 96457, 157, 138, 149, 72475, 77225, 71909, 76495, 72069, 71244, 71909, 227, 249, 252, 170, 96456}), Integer.valueOf(optInt));
        return optInt;
    }

    private static String arrayKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{43525, 118, 97, 100, 125, 99, 96, 90, 54});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{10634, 249, 238, 235, 242, 236, 239, 213, 178});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{4372, 103, 112, 117, 108, 114, 113, 75, 45});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{53923, 208, 199, 194, 219, 197, 198, 252, 150});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{21734, 149, 130, 135, 158, 128, 131, 185, 209});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{54228, 167, 176, 181, 172, 178, 177, 139, 224});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{55368, 59, 44, 41, 48, 46, 45, 23, 126});
        }
        return null;
    }

    // Intentionally a no-op.
    public static void reportEvent(AdData adInfo, SensorTask sensorTask, String event) {
    }

    /**
     * This method has the same shape as getSampleRatio but reads a different key. Unparseable text
     * falls back to 0.0f.
     */
    public static float getBackupRatio() {
        return TextUtil.toFloat(PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{29297, 2, 5, 5, 24, 28, 20, 21, 46, 5}), decrypt_string.decrypt(new int[]{41975, 199, 217, 197})), 0.0f);
    }

    /**
     * First looks up a key formed from a base name, a separator and the ad type's code. Unlike the
     * other readers, it accepts 0 here, because the test is >= 0. If that value is negative, it
     * falls back to the base key queried without the ad response. Null AdData yields -1 with no
     * lookup.
     */
    public static int getTypeScopedValue(AdData adInfo) {
        if (adInfo == null) {
            return -1;
        }
        AdType adType = adInfo.getAdType();
        String decrypt = decrypt_string.decrypt(new int[]{42786, 81, 73, 81, 86, 65, 84});
        int typeValue = ConfigStore.getInt3(decrypt + decrypt_string.decrypt(new int[]{10536, 119}) + adType.getCode(), adInfo.getPosId(), -1, adInfo.getAdResponse());
        if (typeValue >= 0) {
            return typeValue;
        }
        return ConfigStore.getInt3(decrypt, adInfo.getPosId(), -1, null);
    }

    /**
     * Returns readDefaultLimit when it is positive, otherwise the ItemConfig parameter defaulting
     * to 140. Because readDefaultLimit already defaults to 140, the parameter matters only when
     * the stored or configured value is 0 or negative.
     */
    public static int resolveDefaultLimit(AdData adInfo, ItemConfig itemConfig) {
        int defaultLimit = readDefaultLimit(adInfo);
        if (defaultLimit > 0) {
            return defaultLimit;
        }
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{11195, 217, 205}), 140);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{13084, 123, 120, 104, 67, 104, 125, 123, 67, 111, 121, 114, 111, 115, 110}), decrypt_string.decrypt(new int[]{14776, 92711, 85159, 92846, 89599, 96184, 89599, 84429, 89335, 91934, 95943, 85136, 68008, 252, 235, 244, 92794, 89288, 92548, 89006, 92388, 91949, 92548, 130, 152, 157, 203, 68009}), Integer.valueOf(optInt));
        return optInt;
    }

    private static String configuredValueKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{36649, 90, 76, 91, 70, 72, 90, 118, 26});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{4685, 62, 40, 63, 34, 44, 62, 18, 117});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{20787, 64, 86, 65, 92, 82, 64, 108, 10});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{27014, 245, 227, 244, 233, 231, 245, 217, 179});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{14043, 168, 190, 169, 180, 186, 168, 132, 236});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{8690, 129, 151, 128, 157, 147, 129, 173, 198});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{29164, 159, 137, 158, 131, 141, 159, 179, 218});
        }
        return null;
    }

    /**
     * Does the same as resolveMinLimit without an ItemConfig: any non-positive result from
     * readMinLimit is replaced by a hard-coded 1, which is logged before it is returned.
     */
    public static int getMinLimit(AdData adInfo) {
        int minLimit = readMinLimit(adInfo);
        if (minLimit > 0) {
            return minLimit;
        }
        Logger.debugFormat(decrypt_string.decrypt(new int[]{18452, 115, 112, 96, 75, 96, 117, 115, 75, 103, 113, 122, 103, 123, 102}), decrypt_string.decrypt(new int[]{45434, 77968, 122696, 120489, 120125, 130938, 120125, 73917, 121165, 121435, 119818, 130565, 115794, 98666, 122918, 126959, 123206, 64, 90, 95, 9, 98667}), 1);
        return 1;
    }

    /**
     * readTimeoutLimit defaults to -1 at every level, so with nothing configured this falls
     * through to the ItemConfig parameter, which defaults to 60. A positive stored or configured
     * value always takes precedence.
     */
    public static int resolveTimeoutLimit(AdData adInfo, ItemConfig itemConfig) {
        int timeoutLimit = readTimeoutLimit(adInfo);
        if (timeoutLimit > 0) {
            return timeoutLimit;
        }
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{64365, 25, 0}), 60);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{43367, 0, 3, 19, 56, 19, 6, 0, 56, 20, 2, 9, 20, 8, 21}), decrypt_string.decrypt(new int[]{18250, 75047, 67914, 75047, 116774, 71138, 74483, 70491, 67637, 78434, 96090, 14, 25, 6, 70792, 74298, 71542, 75100, 71190, 72159, 71542, 112, 106, 111, 57, 96091}), Integer.valueOf(optInt));
        return optInt;
    }

    private static String intervalKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{56216, 235, 243, 253, 254, 253, 235, 199, 171});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{41828, 23, 15, 1, 2, 1, 23, 59, 92});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{4472, 11, 19, 29, 30, 29, 11, 39, 65});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{38759, 20, 12, 2, 1, 2, 20, 56, 82});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{58130, 97, 121, 119, 116, 119, 97, 77, 37});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{47089, 130, 154, 148, 151, 148, 130, 174, 197});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{24868, 87, 79, 65, 66, 65, 87, 123, 18});
        }
        return null;
    }

    /**
     * Starts the window that isWithinInterval measures. Each call overwrites the previous
     * timestamp, so only the most recent start counts.
     */
    public static void markStartTime() {
        lastStartMillis = System.currentTimeMillis();
    }

    /**
     * This is the ItemConfig-free counterpart of resolveDefaultLimit. A non-positive value from
     * readDefaultLimit is replaced by 140.
     */
    public static int getFallbackLimit(AdData adInfo) {
        int defaultLimit = readDefaultLimit(adInfo);
        if (defaultLimit > 0) {
            return defaultLimit;
        }
        Logger.debugFormat(decrypt_string.decrypt(new int[]{19732, 115, 112, 96, 75, 96, 117, 115, 75, 103, 113, 122, 103, 123, 102}), decrypt_string.decrypt(new int[]{45742, 78660, 122012, 120189, 120553, 130222, 120553, 115419, 120801, 125960, 130513, 116614, 99006, 123890, 126011, 123538, 148, 142, 139, 221, 99007}), 140);
        return 140;
    }

    /**
     * Returns readFallbackLimit when it is positive, otherwise the ItemConfig parameter defaulting
     * to 45. readFallbackLimit also defaults to 45, so the parameter is used only when 0 or less
     * was configured.
     */
    public static int resolveFallbackLimit(AdData adInfo, ItemConfig itemConfig) {
        int fallbackLimit = readFallbackLimit(adInfo);
        if (fallbackLimit > 0) {
            return fallbackLimit;
        }
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{40620, 216, 216}), 45);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{7626, 173, 174, 190, 149, 190, 171, 173, 149, 185, 175, 164, 185, 165, 184}), decrypt_string.decrypt(new int[]{39756, 129313, 120140, 129313, 70302, 116202, 68932, 117616, 119859, 126564, 109404, 8, 31, 0, 116878, 130620, 117616, 129370, 117264, 116185, 117616, 118, 108, 105, 63, 109405}), Integer.valueOf(optInt));
        return optInt;
    }

    private static String minLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{35396, 55, 55, 55, 48});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{6732, 63, 63, 63, 56, 19, 37, 36, 63});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{36204, 31, 31, 31, 24, 51, 5, 10, 31});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{52309, 38, 38, 38, 33, 10, 39, 48, 34, 52, 39, 49});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{58109, 142, 142, 142, 137, 162, 159, 156, 147, 147, 152, 143});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{43330, 49, 49, 49, 54, 29, 39, 58, 50, 48, 39, 49, 49});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{49640, 155, 155, 155, 156, 183, 134, 137, 156, 129, 158, 141});
        }
        return null;
    }

    /**
     * With null AdData, the state store is read with default 1. Otherwise a positive type-specific
     * value wins. If there is none, the generic key is read per placement and ad response, with
     * default 1, and this final value is returned even if it is 0 or negative.
     */
    private static int readMinLimit(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{34724, 215, 215, 215, 208, 251, 197, 200, 200});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, 1);
        }
        String typeKey = minLimitKeyFor(adInfo.getAdType());
        if (typeKey != null) {
            int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
            if (typeValue > 0) {
                Logger.debugFormat(decrypt_string.decrypt(new int[]{11344, 55, 52, 36, 15, 36, 49, 55, 15, 35, 53, 62, 35, 63, 34}), decrypt_string.decrypt(new int[]{53992, 112303, 105704, 112303, 82735, 113375, 113097, 112536, 105879, 108480, 123640, 101770, 111337, 101864, 99227, 210, 200, 205, 155, 196, 200, 99028, 210, 200, 205, 155, 123641}), typeKey, Integer.valueOf(typeValue));
                return typeValue;
            }
        }
        // No positivity check is made here; callers such as resolveMinLimit and getMinLimit apply
        // the > 0 test themselves.
        return ConfigStore.getInt3(decrypt, adInfo.getPosId(), 1, adInfo.getAdResponse());
    }

    private static String keyedLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{16166, 85, 85, 82, 75, 85, 121, 21});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{8797, 46, 46, 41, 48, 46, 2, 101});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{20206, 157, 157, 154, 131, 157, 177, 215});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{34480, 195, 195, 196, 221, 195, 239, 133});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{47603, 128, 128, 135, 158, 128, 172, 196});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{35239, 212, 212, 211, 202, 212, 248, 147});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{51228, 111, 111, 104, 113, 111, 67, 42});
        }
        return null;
    }

    /**
     * Resolves an on/off switch in which only the value 1 means enabled. Sources are checked in
     * order: type key, generic key, then the ItemConfig parameter defaulting to 1. Unlike the
     * limit readers, 0 is accepted as an answer, so a configured 0 disables the switch instead of
     * falling through. Only negative values, with -1 meaning unset, move to the next source.
     */
    public static boolean isFlagEnabled(AdData adInfo, ItemConfig itemConfig) {
        String decrypt = decrypt_string.decrypt(new int[]{47776, 199, 196, 212, 255, 212, 193, 199, 255, 211, 197, 206, 211, 207, 210});
        String decrypt2 = decrypt_string.decrypt(new int[]{38751, 44, 41, 62, 42, 56, 56});
        int value;
        if (adInfo == null) {
            value = PluginManager.getInstance().getStateStore().getInt(decrypt2, -1);
        } else {
            String typeKey = flagKeyFor(adInfo.getAdType());
            if (typeKey != null) {
                int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
                // A configured value of 2 stops the search here but still returns false, because
                // the comparison below is against exactly 1.
                if (typeValue >= 0) {
                    Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{9286, 81921, 92742, 81921, 110567, 90065, 82537, 94304, 96864, 1, 92985, 86382, 70742, 97060, 83015, 97094, 95541, 124, 102, 99, 53, 106, 102, 95354, 124, 102, 99, 53, 70743}), typeKey, Integer.valueOf(typeValue));
                    return typeValue == 1;
                }
            }
            value = ConfigStore.getInt3(decrypt2, adInfo.getPosId(), -1, adInfo.getAdResponse());
        }
        if (value >= 0) {
            Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{51697, 110006, 100337, 110006, 82512, 111206, 110558, 105943, 104407, 182, 99982, 113881, 129505, 109002, 104177, 104578, 203, 209, 212, 130, 221, 209, 104909, 203, 209, 212, 130, 129504}), decrypt2, Integer.valueOf(value));
            return value == 1;
        }
        // Reached only when neither key yields 0 or more. The default of 1 means a missing
        // parameter leaves the switch on.
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{771, 97, 100}), 1);
        Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{48806, 121569, 127142, 121569, 120969, 125568, 123008, 225, 79111, 116017, 127449, 117646, 102070, 226, 245, 234, 126308, 121814, 126618, 122032, 126970, 122931, 126618, 156, 134, 131, 213, 102071}), Integer.valueOf(optInt));
        return optInt == 1;
    }

    /**
     * Follows the same pattern as readMinLimit, with 140 as the default for both the state-store
     * path and the final generic lookup. A non-positive generic value is passed back unchecked.
     */
    private static int readDefaultLimit(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{21556, 71, 71, 71, 107, 85, 88, 88});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, 140);
        }
        String typeKey = defaultLimitKeyFor(adInfo.getAdType());
        if (typeKey != null) {
            int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
            if (typeValue > 0) {
                Logger.debugFormat(decrypt_string.decrypt(new int[]{17224, 47, 44, 60, 23, 60, 41, 47, 23, 59, 45, 38, 59, 39, 58}), decrypt_string.decrypt(new int[]{4794, 95997, 89274, 95997, 90831, 96245, 85020, 89541, 92050, 74410, 85464, 94907, 85434, 82889, 128, 154, 159, 201, 150, 154, 82566, 128, 154, 159, 201, 74411}), typeKey, Integer.valueOf(typeValue));
                return typeValue;
            }
        }
        return ConfigStore.getInt3(decrypt, adInfo.getPosId(), 140, adInfo.getAdResponse());
    }

    private static String defaultLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{48568, 203, 203, 203});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{17214, 77, 77, 77, 97, 87, 86, 77});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{5877, 134, 134, 134, 170, 156, 147, 134});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{12188, 239, 239, 239, 195, 238, 249, 235, 253, 238, 248});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{40807, 20, 20, 20, 56, 5, 6, 9, 9, 2, 21});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{61001, 58, 58, 58, 22, 44, 49, 57, 59, 44, 58, 58});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{37239, 4, 4, 4, 40, 25, 22, 3, 30, 1, 18});
        }
        return null;
    }

    /**
     * Resolves a separated list of integers. The text "-1" serves as the unset marker through the
     * state store or the type key, then the generic key, then the ItemConfig parameter. A
     * configured value that is literally "-1" is therefore indistinguishable from unset. Empty or
     * unparseable input yields the single-element array {0}.
     */
    public static int[] parseIntArrayConfig(AdData adInfo, ItemConfig itemConfig) {
        String defaultValue = String.valueOf(-1);
        String decrypt = decrypt_string.decrypt(new int[]{46110, 109, 122, 127, 102, 120, 123});
        String value = defaultValue;
        if (adInfo == null) {
            value = PluginManager.getInstance().getStateStore().getString(decrypt, defaultValue);
        } else {
            String typeKey = arrayKeyFor(adInfo.getAdType());
            // value still equals the marker at this point, so the check only matters for whether a
            // type key exists. An unmatched ad type goes directly to the generic key.
            if (defaultValue.equals(value) && typeKey != null) {
                value = ConfigStore.getString2(typeKey, adInfo.getPosId(), defaultValue, adInfo.getAdResponse());
            }
            if (defaultValue.equals(value)) {
                value = ConfigStore.getString2(decrypt, adInfo.getPosId(), defaultValue, adInfo.getAdResponse());
            }
        }
        if (defaultValue.equals(value)) {
            value = itemConfig.params.optString(decrypt_string.decrypt(new int[]{29221, 71, 65}), defaultValue);
        }
        if (!defaultValue.equals(value) && !TextUtils.isEmpty(value)) {
            // String.split treats its argument as a regular expression and drops trailing empty
            // strings. Input consisting only of separators therefore produces an empty array,
            // which the length check turns into the {0} result.
            String[] split = value.split(decrypt_string.decrypt(new int[]{50144, 204}));
            if (split != null && split.length != 0) {
                int[] iArr = new int[split.length];
                // Every element must parse as a plain decimal int. For example, two numbers joined
                // by the separator yield a two-element array, but a single stray space or
                // non-digit in any element makes parseInt throw, and the whole result becomes {0}.
                try {
                    for (int i = 0; i < split.length; i++) {
                        iArr[i] = Integer.parseInt(split[i]);
                    }
                    return iArr;
                } catch (Exception e) {
                    // Malformed values fall through to the default below.
                }
            }
        }
        return new int[]{0};
    }

    /**
     * Has no type-specific step: a single key read from the state store without AdData, otherwise
     * per placement and ad response. -1 means unset.
     */
    public static int getConfiguredValue(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{60361, 186, 161, 168, 162, 172, 150, 164, 166, 173, 172, 150, 170, 166, 167, 189, 187, 166, 165});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, -1);
        }
        return ConfigStore.getInt3(decrypt, adInfo.getPosId(), -1, adInfo.getAdResponse());
    }

    /**
     * The order is: type key (> 0), then generic key (> 0), then the ItemConfig parameter. Every
     * level uses -1 as its default, so with nothing configured the result is -1, and a
     * non-positive parameter is returned unchanged.
     */
    public static int resolveConfiguredValue(AdData adInfo, ItemConfig itemConfig) {
        String decrypt = decrypt_string.decrypt(new int[]{10798, 73, 74, 90, 113, 90, 79, 73, 113, 93, 75, 64, 93, 65, 92});
        String decrypt2 = decrypt_string.decrypt(new int[]{18110, 205, 219, 204, 209, 223, 205});
        int directConfigValue;
        if (adInfo == null) {
            directConfigValue = PluginManager.getInstance().getStateStore().getInt(decrypt2, -1);
        } else {
            String typeKey = configuredValueKeyFor(adInfo.getAdType());
            if (typeKey != null) {
                int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
                if (typeValue > 0) {
                    Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{58862, 98729, 109550, 98729, 99054, 113865, 98328, 94353, 109201, 102598, 120318, 113292, 99823, 113390, 111773, 212, 206, 203, 157, 194, 206, 112082, 212, 206, 203, 157, 120319}), typeKey, Integer.valueOf(typeValue));
                    return typeValue;
                }
            }
            directConfigValue = ConfigStore.getInt3(decrypt2, adInfo.getPosId(), -1, adInfo.getAdResponse());
        }
        if (directConfigValue > 0) {
            Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{50576, 106967, 101264, 106967, 107152, 105655, 106598, 86255, 101103, 110776, 128384, 107947, 105104, 103651, 170, 176, 181, 227, 188, 176, 103852, 170, 176, 181, 227, 128385}), decrypt2, Integer.valueOf(directConfigValue));
            return directConfigValue;
        }
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{16481, 3, 25}), -1);
        Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{23718, 80097, 70310, 80097, 80806, 66945, 81831, 74315, 80208, 117074, 120583, 75569, 70617, 76174, 93366, 226, 245, 234, 69476, 80342, 68762, 81584, 69114, 66099, 68762, 156, 134, 131, 213, 93367}), Integer.valueOf(optInt));
        return optInt;
    }

    private static String typedValueKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{49231, 59, 60, 59, 60, 63, 44, 59, 16, 60, 63, 35, 46, 60, 39});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{7187, 103, 96, 103, 96, 99, 112, 103, 76, 122, 123, 96});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{54635, 31, 24, 31, 24, 27, 8, 31, 52, 2, 13, 24});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{39709, 105, 110, 105, 110, 109, 126, 105, 66, 111, 120, 106, 124, 111, 121});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{815, 91, 92, 91, 92, 95, 76, 91, 112, 77, 78, 65, 65, 74, 93});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{25603, 119, 112, 119, 112, 115, 96, 119, 92, 101, 102, 102, 103});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{13756, 200, 207, 200, 207, 204, 223, 200, 227, 210, 221, 200, 213, 202, 217});
        }
        return null;
    }

    /**
     * Follows the same layering as resolveConfiguredValue: a positive type-specific value, then a
     * positive generic value, then the ItemConfig parameter defaulting to -1. A caller can detect
     * "nothing configured" with isNonNegative.
     */
    public static int resolveIntervalConfig(AdData adInfo, ItemConfig itemConfig) {
        String decrypt = decrypt_string.decrypt(new int[]{36264, 207, 204, 220, 247, 220, 201, 207, 247, 219, 205, 198, 219, 199, 218});
        String decrypt2 = decrypt_string.decrypt(new int[]{54949, 214, 206, 192, 195, 192, 214});
        int intervalToUse;
        if (adInfo == null) {
            intervalToUse = PluginManager.getInstance().getStateStore().getInt(decrypt2, -1);
        } else {
            String typeKey = intervalKeyFor(adInfo.getAdType());
            if (typeKey != null) {
                int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
                if (typeValue > 0) {
                    Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{52065, 110374, 99681, 110374, 109665, 104302, 110231, 89630, 99358, 114249, 129905, 103427, 109408, 103521, 104978, 91, 65, 68, 18, 77, 65, 105309, 91, 65, 68, 18, 129904}), typeKey, Integer.valueOf(typeValue));
                    return typeValue;
                }
            }
            intervalToUse = ConfigStore.getInt3(decrypt2, adInfo.getPosId(), -1, adInfo.getAdResponse());
        }
        if (intervalToUse > 0) {
            Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{49915, 108220, 101627, 108220, 108027, 106228, 108301, 87940, 101764, 112595, 127723, 107200, 105979, 103304, 193, 219, 222, 136, 215, 219, 103111, 193, 219, 222, 136, 127722}), decrypt2, Integer.valueOf(intervalToUse));
            return intervalToUse;
        }
        int optInt = itemConfig.params.optInt(decrypt_string.decrypt(new int[]{57779, 209, 221}), -1);
        Logger.debugFormat(decrypt, decrypt_string.decrypt(new int[]{19115, 77548, 66731, 77548, 77227, 71332, 76202, 78918, 77661, 122719, 114954, 78140, 67028, 81795, 96955, 239, 248, 231, 72041, 77787, 72343, 75965, 72695, 70718, 72343, 145, 139, 142, 216, 96954}), Integer.valueOf(optInt));
        return optInt;
    }

    /**
     * Without AdData the global stored seconds, default 3, are read. With AdData this delegates to
     * the per-placement lookup in getIntervalMillis. Both paths convert seconds to milliseconds,
     * so the default is 3000.
     */
    public static long getIntervalMillisFor(AdData adInfo) {
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{45057, 111, 116, 114, 108, 104}), 3) * 1000L;
        }
        return getIntervalMillis(adInfo.getPosId());
    }

    private static String timeoutLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{64306, 65, 89, 65, 70, 95});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{27882, 153, 129, 153, 158, 135, 181, 131, 130, 153});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{4249, 234, 242, 234, 237, 244, 198, 240, 255, 234});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{10811, 72, 80, 72, 79, 86, 100, 73, 94, 76, 90, 73, 95});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{23893, 38, 62, 38, 33, 56, 10, 55, 52, 59, 59, 48, 39});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{12568, 107, 115, 107, 108, 117, 71, 125, 96, 104, 106, 125, 107, 107});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{3846, 117, 109, 117, 114, 107, 89, 104, 103, 114, 111, 112, 99});
        }
        return null;
    }

    /**
     * Every level defaults to -1: the state store when AdData is null, a positive type-specific
     * value, and the generic per-placement key. A -1 result tells resolveTimeoutLimit to use the
     * ItemConfig parameter.
     */
    private static int readTimeoutLimit(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{22936, 235, 243, 235, 236, 245, 199, 249, 244, 244});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, -1);
        }
        String typeKey = timeoutLimitKeyFor(adInfo.getAdType());
        if (typeKey != null) {
            int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
            if (typeValue > 0) {
                Logger.debugFormat(decrypt_string.decrypt(new int[]{59987, 52, 55, 39, 12, 39, 50, 52, 12, 32, 54, 61, 32, 60, 33}), decrypt_string.decrypt(new int[]{5992, 95493, 88424, 95493, 104452, 83392, 94929, 82809, 88087, 90688, 75640, 83978, 96105, 84072, 83483, 82, 72, 77, 27, 68, 72, 83796, 82, 72, 77, 27, 75641}), typeKey, Integer.valueOf(typeValue));
                return typeValue;
            }
        }
        return ConfigStore.getInt3(decrypt, adInfo.getPosId(), -1, adInfo.getAdResponse());
    }

    private static String fallbackLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{37159, 84, 76, 84, 83, 83});
        }
        if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{56403, 32, 56, 32, 39, 39, 12, 58, 59, 32});
        }
        if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{5915, 104, 112, 104, 111, 111, 68, 114, 125, 104});
        }
        if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{18327, 228, 252, 228, 227, 227, 200, 229, 242, 224, 246, 229, 243});
        }
        if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{1678, 253, 229, 253, 250, 250, 209, 236, 239, 224, 224, 235, 252});
        }
        if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{49679, 124, 100, 124, 123, 123, 80, 106, 119, 127, 125, 106, 124, 124});
        }
        if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{49762, 17, 9, 17, 22, 22, 61, 12, 3, 22, 11, 20, 7});
        }
        return null;
    }

    /**
     * Uses 45 as the default for both the state-store path and the generic per-placement lookup. A
     * positive type-specific value takes precedence over both. The generic value is returned
     * unchecked.
     */
    private static int readFallbackLimit(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{27463, 52, 44, 52, 51, 51, 24, 38, 43, 43});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, 45);
        }
        String typeKey = fallbackLimitKeyFor(adInfo.getAdType());
        if (typeKey != null) {
            int typeValue = ConfigStore.getInt3(typeKey, adInfo.getPosId(), -1, adInfo.getAdResponse());
            if (typeValue > 0) {
                Logger.debugFormat(decrypt_string.decrypt(new int[]{21094, 1, 2, 18, 57, 18, 7, 1, 57, 21, 3, 8, 21, 9, 20}), decrypt_string.decrypt(new int[]{40539, 130102, 118875, 130102, 71561, 114941, 67667, 118375, 119076, 125811, 110155, 115001, 130650, 115035, 118568, 97, 123, 126, 40, 119, 123, 118375, 97, 123, 126, 40, 110154}), typeKey, Integer.valueOf(typeValue));
                return typeValue;
            }
        }
        return ConfigStore.getInt3(decrypt, adInfo.getPosId(), 45, adInfo.getAdResponse());
    }

    /**
     * Reads a state-store integer with default 50, either globally or keyed by placement id when
     * AdData is present. No ad response or type-specific key is involved.
     */
    public static int getTertiaryLimit(AdData adInfo) {
        String decrypt = decrypt_string.decrypt(new int[]{47031, 196, 195, 212, 193, 218, 197});
        if (adInfo == null) {
            return PluginManager.getInstance().getStateStore().getInt(decrypt, 50);
        }
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt, adInfo.getPosId(), 50);
    }
}
