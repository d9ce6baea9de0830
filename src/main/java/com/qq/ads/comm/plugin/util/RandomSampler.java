/*
 * Makes random yes or no sampling decisions with probability sampleSize/totalSize, and offers a
 * variant whose sample size comes from the stored config, out of 10000.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

import java.util.Random;

public class RandomSampler {
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    public static void init() {
    }

    /**
     * Zero or negative sizes give false, and sampleSize at or above totalSize gives true. With 10
     * of 10000, nextInt returns 0 to 9999 and only 0 to 9 pass, which is 0.1%.
     */
    public static boolean sample(int sampleSize, int totalSize) {
        if (sampleSize <= 0 || totalSize <= 0) {
            return false;
        }
        if (sampleSize >= totalSize) {
            return true;
        }
        int c = RANDOM.nextInt(totalSize);
        return c < sampleSize;
    }

    /**
     * Uses a default of 10, that is 0.1%, when the key is absent, and returns false when there is
     * no state store.
     */
    public static boolean isSampledByConfig() {
        ConfigStore config = PluginManager.getInstance().getStateStore();
        if (config != null) {
            return sample(config.getInt(decrypt_string.decrypt(new int[]{13435, 8, 30, 24, 14, 9, 18, 15, 2, 45, 14, 23, 21, 30, 9, 26, 25, 18, 23, 18, 15, 2, 41, 30, 11, 20, 9, 15}), 10), 10000);
        }
        return false;
    }
}
