/*
 * Reads per-ad-type integer settings and turns one of them into a frequency decision for an ad.
 * buildFrequencyKey first adds a separator and the ad type's name to each key.
 * getFrequencyOrDefault tries that suffixed key in the plugin state store and then falls back to
 * the bare key, while decideFrequency and getPreloadCount read the suffixed key from ConfigStore.
 * The Random used for sampling is created on first use and shared by later calls.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Random;

public class AdFrequencyHelper {

    static int getDefaultFrequency(AdData adInfo) {
        return getFrequencyOrDefault(adInfo,
                decrypt_string.decrypt(new int[]{62545, 53, 61, 50, 37, 52}),
                0);
    }

    private static Random random;

    /**
     * A configured value above 0 enables the ad, and values below 100 are sampled. nextInt(100)
     * gives 0 to 99 and only r up to the value passes, so a value of 30 lets 31 of 100 draws
     * through; any other draw returns 0. An enabled result is the cached category when it is
     * positive, else 1. A disabled result is the category when it is zero or more, else -1.
     */
    public static int decideFrequency(AdData adInfo, CachedResource cachedResource) {
        int result = ConfigStore.getInt3(
                buildFrequencyKey(adInfo, decrypt_string.decrypt(new int[]{9541, 54, 46, 54, 38, 53, 55, 38})),
                adInfo.getAdBody(),
                0,
                adInfo.getChannelInfo());
        if (result > 0) {
            if (random == null) {
                random = new Random();
            }
            if (result < 100) {
                int r = random.nextInt(100);
                if (r > result) {
                    return 0;
                }
            }
            if (cachedResource != null) {
                int type = cachedResource.getCategory();
                return type > 0 ? type : 1;
            }
            return 1;
        }
        if (cachedResource != null) {
            int type = cachedResource.getCategory();
            return type >= 0 ? type : -1;
        }
        return -1;
    }

    /**
     * -1 is passed as the default, so any negative value stored under the suffixed key counts as
     * unset. The bare key, and then defaultValue, is used in that case.
     */
    private static int getFrequencyOrDefault(AdData adInfo, String key, int defaultValue) {
        String fullKey = buildFrequencyKey(adInfo, key);
        int result = PluginManager.getInstance()
                .getStateStore()
                .getIntWithDefault(fullKey, adInfo.getAdBody(), -1);
        if (result >= 0) {
            return result;
        }
        return PluginManager.getInstance()
                .getStateStore()
                .getIntWithDefault(key, adInfo.getAdBody(), defaultValue);
    }

    private static String buildFrequencyKey(AdData adInfo, String key) {
        return key + decrypt_string.decrypt(new int[]{35257, 230}) + adInfo.getPlugin().getName();
    }

    public static int getPreloadCount(AdData adInfo) {
        return ConfigStore.getInt3(
                buildFrequencyKey(adInfo,
                        decrypt_string.decrypt(new int[]{39594, 217, 193, 217, 201, 203, 201, 201, 222})),
                adInfo.getAdBody(),
                0,
                adInfo.getChannelInfo());
    }

    public static int getCacheFrequency(AdData adInfo) {
        return getFrequencyOrDefault(adInfo,
                decrypt_string.decrypt(new int[]{7352, 220, 212, 219, 204, 220}),
                8);
    }
}
