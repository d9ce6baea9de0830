/*
 * Turns separated string values from the plugin state store into sets of strings for an ad.
 * loadSet reads a single key. loadSetWithFallback first reads the key that ConfigStore.buildKey
 * derives from the ad's plugin type, and reads the plain key only when that value is empty.
 * getOptionsSet chooses its key by ad type through getConfigKey. When no text is stored, the
 * result is an empty set, not null.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DlConfigUtil {

  /**
   * type must be non-null because isSplash is called on it directly. The checks run in a fixed
   * order and the first match wins, so a type for which several predicates hold gets the earliest
   * key.
   */
  private static String getConfigKey(AdType type) {
    String key;
    if (type.isSplash()) {
      key = decrypt_string.decrypt(new int[]{2682, 14, 31, 37, 24, 2, 29, 37, 9, 10, 37, 25, 25,
          19, 30, 9});
    } else if (type.isNative()) {
      key = decrypt_string.decrypt(new int[]{21803, 95, 78, 116, 73, 83, 76, 116, 78, 83, 116,
          72, 72, 66, 79, 88});
    } else if (type.isRewardVideo()) {
      key = decrypt_string.decrypt(new int[]{51967, 139, 154, 160, 157, 135, 152, 160, 150, 151,
          160, 156, 156, 150, 155, 140});
    } else if (type.isFullScreenVideo()) {
      key = decrypt_string.decrypt(new int[]{1962, 222, 207, 245, 200, 210, 205, 245, 195, 204,
          245, 201, 201, 195, 206, 217});
    } else if (type.isBanner()) {
      key = decrypt_string.decrypt(new int[]{23909, 17, 0, 58, 7, 29, 2, 58, 7, 4, 58, 6, 6, 12,
          1, 22});
    } else if (type.isInterstitial()) {
      key = decrypt_string.decrypt(new int[]{41373, 233, 248, 194, 255, 229, 250, 194, 239, 235,
          194, 254, 254, 244, 249, 238});
    } else if (type.isNativeExpress()) {
      key = decrypt_string.decrypt(new int[]{49628, 168, 185, 131, 190, 164, 187, 131, 178, 169,
          131, 191, 191, 181, 184, 175});
    } else {
      // This key is used when none of the seven type checks match.
      key = decrypt_string.decrypt(new int[]{18081});
    }
    return key;
  }

  public static Set<String> getPlainSet(AdData adInfo) {
    return loadSetWithFallback(adInfo,
        decrypt_string.decrypt(new int[]{58291, 192, 216, 212, 215, 208, 209, 223}));
  }

  private static Set<String> loadSet(AdData adInfo, String key) {
    // Collections.emptySet is shared and immutable, while a non-empty result is a new HashSet, so
    // callers cannot count on being able to modify what they get.
    Set<String> set = Collections.emptySet();
    String adBody = adInfo.getAdBody();
    String data = PluginManager.getInstance().getStateStore().getStringOrDefault(key, adBody);
    if (!TextUtils.isEmpty(data)) {
      // String.split reads the separator as a regular expression and drops trailing empty strings.
      // Empty entries between two separators stay in the set, and repeated entries collapse into
      // one.
      set = new HashSet<String>(Arrays.asList(data.split(decrypt_string.decrypt(new int[]{25857, 45}))));
    }
    return set;
  }

  public static Set<String> getHashSet(AdData adInfo) {
    return loadSetWithFallback(adInfo,
        decrypt_string.decrypt(new int[]{24580, 119, 111, 99, 96, 103, 102, 104, 105}));
  }

  /**
   * 先读取按广告类型区分的配置，为空时再读取通用配置
   */
  private static Set<String> loadSetWithFallback(AdData adInfo, String key) {
    Set<String> set = Collections.emptySet();
    String adBody = adInfo.getAdBody();
    // The plain key is saved here because key is replaced by the type-specific key on the next
    // line and is needed again for the fallback read.
    String originalKey = key;
    key = ConfigStore.buildKey(key, adInfo.getPlugin());
    String data = PluginManager.getInstance().getStateStore().getStringOrDefault(key, adBody);
    if (!TextUtils.isEmpty(data)) {
      set = new HashSet<String>(Arrays.asList(data.split(decrypt_string.decrypt(new int[]{41553, 125}))));
    } else {
      // The plain key is read only when the typed value is null or empty. A non-empty typed value
      // hides the plain one entirely; the two are never merged.
      data = PluginManager.getInstance().getStateStore().getStringOrDefault(originalKey, adBody);
      if (!TextUtils.isEmpty(data)) {
        set = new HashSet<String>(Arrays.asList(data.split(decrypt_string.decrypt(new int[]{41553, 125}))));
      }
    }
    return set;
  }

  public static Set<String> getOptionsSet(AdData adInfo) {
    // This null check guards getAdBody in loadSet. getConfigKey still needs adInfo.getPlugin() to
    // be non-null.
    if (adInfo == null) {
      return Collections.emptySet();
    }
    return loadSet(adInfo, getConfigKey(adInfo.getPlugin()));
  }

  public static Set<String> getBlockSet(AdData adInfo) {
    // The block set uses loadSet, so it has no per-ad-type variant or fallback.
    return loadSet(adInfo,
        decrypt_string.decrypt(new int[]{17792, 244, 229, 223, 226, 248, 231, 223, 237, 228, 223, 227, 227, 233, 228, 243}));
  }

  public static Set<String> getAppSet(AdData adInfo) {
    return loadSetWithFallback(adInfo,
        decrypt_string.decrypt(new int[]{59561, 218, 194, 206, 205, 202, 222, 197}));
  }
}
