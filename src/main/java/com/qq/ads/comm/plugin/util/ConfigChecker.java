/*
 * Reports a config key as enabled when its state-store integer, read with default 3, is above
 * zero.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class ConfigChecker {
  public static boolean isEnabled(String configKey) {
    return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{15505, 255, 228, 255, 227, 242, 247, 246}), configKey, 3) > 0;
  }
}
