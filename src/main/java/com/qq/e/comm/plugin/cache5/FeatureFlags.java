/*
 * Reads sampling thresholds, limits, timeouts, bit masks and id lists from the plugin's state
 * store once, when the class is first initialized. The getters then return these fixed values for
 * the rest of the process. One random bucket per process decides both sampling flags. isAllowed
 * combines id sampling with a block list, and isInList falls back to a list of special ids. Only
 * the flag-mask checks read a live value: the device flags from the current config, on every call.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.d0.device.ConfigMode;

import java.util.HashSet;
import java.util.Random;

class FeatureFlags {

    private static final ConfigStore store = PluginManager.getInstance().getStateStore();
    /**
     * A value in 0..9999 drawn once per process from a time-seeded Random. A threshold of 2500
     * samples buckets 0 to 2499, about a quarter of processes. The default 10000 samples every
     * process, and 0 or less samples none.
     */
    private static final int randomBucket = new Random(System.currentTimeMillis()).nextInt(10000);

    static {
        // read once; the value is not kept
        store.getInt(decrypt_string.decrypt(new int[]{28783, 2, 14, 23, 60, 6, 1, 8, 3, 10, 60, 6, 21, 10}), 1024);
    }

    private static final boolean sampled = randomBucket < store.getInt(decrypt_string.decrypt(new int[]{46887, 87, 66, 85, 65, 117, 70, 83, 66}), 10000);
    private static final boolean idSampled = randomBucket < store.getInt(decrypt_string.decrypt(new int[]{52877, 232, 251, 232, 227, 249, 223, 236, 249, 232}), 10000);
    /**
     * On only when the stored value is exactly 1; any other value, including the default 0, leaves
     * it off.
     */
    private static final boolean firstEnabled = 1 == store.getInt(decrypt_string.decrypt(new int[]{59834, 223, 204, 223, 212, 206, 243, 212, 201, 206, 219, 212, 206}), 0);
    private static final int rateLimit = store.getInt(decrypt_string.decrypt(new int[]{59363, 142, 130, 155, 160, 140, 150, 141, 151}), 30);
    private static final boolean secondEnabled = 1 == store.getInt(decrypt_string.decrypt(new int[]{4887, 103, 114, 101, 113, 94, 121, 100, 99, 118, 121, 99}), 0);
    private static final int firstTimeout = store.getInt(decrypt_string.decrypt(new int[]{17855, 207, 218, 205, 217, 239, 218, 205, 214, 208, 219}), 600);
    private static final int secondTimeout = store.getInt(decrypt_string.decrypt(new int[]{17653, 144, 131, 144, 155, 129, 165, 144, 135, 156, 154, 145}), 600);
    private static final int firstLimit = store.getInt(decrypt_string.decrypt(new int[]{51159, 167, 178, 165, 177, 149, 182, 163, 180, 191, 148, 184, 162, 185, 163}), 30);
    private static final int secondLimit = store.getInt(decrypt_string.decrypt(new int[]{59230, 59, 40, 59, 48, 42, 28, 63, 42, 61, 54, 29, 49, 43, 48, 42}), 30);
    private static final int firstFlagMask = store.getInt(decrypt_string.decrypt(new int[]{39672, 136, 157, 138, 158, 182, 157, 140, 168, 157, 138}), 30);
    private static final int secondFlagMask = store.getInt(decrypt_string.decrypt(new int[]{40420, 129, 146, 129, 138, 144, 170, 129, 144, 180, 129, 150}), 30);

    private static final HashSet<Integer> specialIds = loadSpecialIds();
    private static final HashSet<Integer> blockedIds = loadAllIds();

    /**
     * Splits the stored string on a delimiter and parses each non-empty item as an int. The try
     * wraps the whole loop, so the first unparsable item stops parsing and only the ids before it
     * are kept. A missing or empty value yields an empty set, never null.
     */
    private static HashSet<Integer> loadIds(String key) {
        HashSet<Integer> result = new HashSet<Integer>();
        ConfigStore store = PluginManager.getInstance().getStateStore();
        String raw = store.getStringOrNull(key);
        if (!TextUtils.isEmpty(raw)) {
            String[] items = raw.split(decrypt_string.decrypt(new int[]{16974, 98}));
            if (items != null && items.length > 0) {
                try {
                    for (String item : items) {
                        if (!TextUtils.isEmpty(item)) {
                            result.add(Integer.parseInt(item));
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    private static HashSet<Integer> loadSpecialIds() {
        final String key = decrypt_string.decrypt(new int[]{37403, 104, 112, 105, 105, 127});
        return loadIds(key);
    }

    /**
     * The block list is the union of the ids stored under two separate keys.
     */
    private static HashSet<Integer> loadAllIds() {
        final String key1 = decrypt_string.decrypt(new int[]{21721, 183, 173, 171, 169, 188});
        final String key2 = decrypt_string.decrypt(new int[]{17127, 148, 151, 149, 151, 130});
        HashSet<Integer> result = loadIds(key1);
        result.addAll(loadIds(key2));
        return result;
    }

    static boolean isFirstEnabled() {
        return firstEnabled;
    }

    static boolean isSecondEnabled() {
        return secondEnabled;
    }

    /**
     * An id passes only if it is non-zero, this process fell into the id sample, and the id is not
     * blocked; an empty block list blocks nothing.
     */
    static boolean isAllowed(int id) {
        if (0 == id) {
            return false;
        }
        if (!idSampled) {
            return false;
        }
        if (blockedIds.size() > 0 && blockedIds.contains(id)) {
            return false;
        }
        return true;
    }

    static int getFirstLimit() {
        return firstLimit;
    }

    static int getSecondLimit() {
        return secondLimit;
    }

    /**
     * Passes when any bit of the stored mask is also set in the device flags. With the default
     * mask 30 (binary 11110), flags 2 give 2 and pass, while flags 1 give 0 and fail. A result
     * with the sign bit set is negative and also fails.
     */
    static boolean matchesSecondFlagMask() {
        ConfigMode configMode = PluginManager.getInstance().getConfig().getDeviceType();
        return (configMode.getFlags() & secondFlagMask) > 0;
    }

    static int getFirstTimeout() {
        return firstTimeout;
    }

    static int getSecondTimeout() {
        return secondTimeout;
    }

    /**
     * Same bit test as matchesSecondFlagMask, against the first mask.
     */
    static boolean matchesFirstFlagMask() {
        ConfigMode configMode = PluginManager.getInstance().getConfig().getDeviceType();
        return (configMode.getFlags() & firstFlagMask) > 0;
    }

    /**
     * The sampled argument, not the field of the same name, decides first: true accepts any id.
     * Otherwise only ids in the special list pass, and an empty list rejects all.
     */
    static boolean isInList(boolean sampled, int id) {
        if (sampled) {
            return true;
        }
        if (specialIds.size() <= 0) {
            return false;
        }
        return specialIds.contains(id);
    }

    static boolean isSampled() {
        return sampled;
    }

    static int getRateLimit() {
        return rateLimit;
    }

}
