/*
 * Answers ITuringPermissionRuntime's a() from plugin state. It returns true only when a stored
 * integer (default 1) equals 1 and ScreenInfo.isAllowed rejects a second encoded key, and it logs
 * the result before returning.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.tencent.turingfd.sdk.ams.au.ITuringPermissionRuntime;

final class PermissionChecker implements ITuringPermissionRuntime {

  @Override
  public boolean a() {
    boolean enabled =
        PluginManager.getInstance().getStateStore()
            .getInt(decrypt_string.decrypt(new int[]{39273, 29, 8, 12, 26}), 1)
            == 1 && !ScreenInfo.isAllowed(decrypt_string.decrypt(new int[]{52702, 189, 191, 187, 173}));
    Logger.log(decrypt_string.decrypt(new int[]{41266, 83, 81, 81, 87, 65, 65, 18, 87, 74, 70, 87, 64, 92, 83, 94,
        18, 65, 70, 93, 64, 83, 85, 87, 30, 18, 81, 83, 87, 65, 18, 15, 18, 23, 80}), new Object[]{enabled});
    return enabled;
  }
}
