/*
 * Reads a per-key integer from ConfigStore under one of two fixed levels, with default 1 and no
 * response, and treats exactly 1 as on.
 */
package com.qq.e.comm.plugin.config3;

import com.common.decrypt_string;

public class ConfigHelper {

    public static boolean isFeatureOn(String key) {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{0xB6D6, 0x00B4, 0x00B7, 0x00A5, 0x00B8, 0x00A2}), key, 1, null) == 1;
    }

    public static boolean isOtherFeatureOn(String key) {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{0x816C, 0x0009, 0x000D, 0x001F, 0x0002, 0x0018}), key, 1, null) == 1;
    }

}
