/*
 * Picks the background color string for an ad. A null ad, or a switch that is not exactly 1, gets
 * a fixed default. Otherwise the color comes from FeatureSwitch for the ad's plugin type and
 * passes through normalizeColor. That step swaps one special value for another constant and
 * replaces any string Color.parseColor rejects with a fixed fallback.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Color;
import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config2.FeatureSwitch;
import com.qq.e.comm.plugin.constants.ConfigDefaults;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

public class BgColorHelper {

  public static String getBackgroundColor(AdData adInfo) {
    String str = decrypt_string.decrypt(new int[]{48259});
    // The null check must come first, since isColorEnabled calls adInfo.getAdBody() with no check
    // of its own.
    if (adInfo == null || !isColorEnabled(adInfo)) {
      return str;
    }
    // Only this branch returns a validated value; the default returned above is not passed through
    // normalizeColor.
    String plugin = FeatureSwitch.getBgColor(adInfo.getPlugin());
    plugin = normalizeColor(plugin);
    return plugin;
  }

  private static String normalizeColor(String color) {
    String str = decrypt_string.decrypt(new int[]{292, 66, 69, 72, 87, 65});
    if (TextUtils.equals(str, color)) {
      color = decrypt_string.decrypt(new int[]{33496});
    } else {
      try {
        // The parsed int is discarded; the call only tests whether Android can read the string,
        // and any exception selects the fallback color.
        Color.parseColor(color);
      } catch (Exception e) {
        color = decrypt_string.decrypt(new int[]{63488, 35, 54, 54, 49, 50, 49, 50, 49, 50});
      }
    }
    return color;
  }

  private static boolean isColorEnabled(AdData adInfo) {
    // The ad body is passed with the switch key, so the lookup is made per ad rather than with the
    // key alone.
    ConfigStore store = PluginManager.getInstance().getStateStore();
    String adBody = adInfo.getAdBody();
    int def = ConfigDefaults.FEATURE_SWITCH;
    // The switch is on only when the stored value is exactly 1. ConfigDefaults.FEATURE_SWITCH is used
    // when no value is stored.
    return store.getIntWithDefault(decrypt_string.decrypt(new int[]{24711, 230, 227, 234, 244}), adBody,
        def) == 1;
  }
}
