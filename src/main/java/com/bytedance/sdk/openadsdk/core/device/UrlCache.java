/*
 * Keeps one URL in memory (currentUrl) backed by the settings cache, and falls back to the ad
 * config's default URL when nothing is stored. setUrl sets fetched and saves the URL through
 * update. getUrl and fetchUrl read memory first, then the settings cache, and use the config
 * default only while fetched is still false. fetchUrl also parses a stored JSON entry into
 * cachedUrl plus a timestamp, applying a one-day expiry unless force is set.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.tools.AppLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Utility helpers for caching URLs used by the SDK.
 * <p>
 * Keeps a URL in memory and in the settings cache, and provides methods to set,
 * get and fetch cached URLs with expiry handling.
 */
public class UrlCache {
  private static volatile String currentUrl = "";
  /**
   * Once setUrl has run this is true, and the config default is never used again.
   */
  private static volatile boolean fetched = false;
  private static volatile String cachedUrl = "";

  public static void setUrl(String url) {
    try {
      if (TextUtils.isEmpty(url)) {
        return;
      }
      fetched = true;
      currentUrl = url;
      AppLogger.log(7, currentUrl != null ? currentUrl : decrypt_string.decrypt(new int[]{29797}));
      update();
    } catch (Throwable ignored) {
    }
  }

  public static String getUrl() {
    if (TextUtils.isEmpty(currentUrl)) {
      // Passes a 24-hour limit (86,400,000 ms) to getCachedString for this lookup.
      currentUrl = SettingsCache.getInstance().getCachedString(decrypt_string.decrypt(new int[]{27552, 193, 208, 208, 255, 204, 207, 199, 255, 207, 193, 201, 196}), 86400000L);
      AppLogger.log(7, currentUrl != null ? currentUrl : decrypt_string.decrypt(new int[]{58710}));
    }
    // The config default is used only when nothing was cached and setUrl has never succeeded; a
    // default found here is also saved.
    if (TextUtils.isEmpty(currentUrl) && !fetched) {
      PrivacyConfig c = SdkManager.getInstance().getAdConfig();
      if (c != null && !TextUtils.isEmpty(c.getDefaultUrl())) {
        currentUrl = c.getDefaultUrl();
        update();
      }
      AppLogger.log(7, currentUrl != null ? currentUrl : decrypt_string.decrypt(new int[]{58710}));
    }
    return currentUrl != null ? currentUrl : decrypt_string.decrypt(new int[]{58710});
  }

  /**
   * 获取缓存 URL，没有才使用默认 URL 自动获取
   *
   * @param force 是否忽略缓存的过期时间
   */
  public static String fetchUrl(boolean force) {
    String s = decrypt_string.decrypt(new int[]{37103});
    // A URL already in memory wins whether or not force is set.
    if (!TextUtils.isEmpty(currentUrl)) {
      //优先使用已经设置好的
      return currentUrl;
    }

    // Without force, the stored entry is read again so its age is rechecked; with force, a URL
    // cached in memory skips that read.
    if (force && !TextUtils.isEmpty(cachedUrl)) {
      //优先从内存中取缓存值
      return cachedUrl;
    }

    try {
      //内存中没有，从本地缓存中取缓存值
      String cacheValueStr = SettingsCache.getInstance().loadString(decrypt_string.decrypt(new int[]{18690, 99, 114, 114, 93, 110, 109, 101, 93, 109, 99, 107, 102}), null);
      //时间戳
      long cacheTime = 0;
      if (!TextUtils.isEmpty(cacheValueStr)) {
        JSONObject cacheObject = new JSONObject(cacheValueStr);
        cachedUrl = cacheObject.getString(decrypt_string.decrypt(new int[]{19183, 153, 142, 131, 154, 138}));
        cacheTime = cacheObject.getLong(decrypt_string.decrypt(new int[]{31788, 88, 69, 65, 73}));
      }
      //强制检查的时候，依然优先用缓存值
      if (TextUtils.isEmpty(cachedUrl) || (!force && System.currentTimeMillis() - cacheTime >= 86400000L)) {
        if (!fetched) {
          PrivacyConfig c = SdkManager.getInstance().getAdConfig();
          if (c != null && !TextUtils.isEmpty(c.getDefaultUrl())) {
            currentUrl = c.getDefaultUrl();
            UrlCache.update();
          }
          AppLogger.log(7, currentUrl != null ? currentUrl : s);
        }
      } else {
        return cachedUrl;
      }
      return currentUrl != null ? currentUrl : s;
    } catch (Exception e) {
      // The stored entry is unusable, so fall back to the config default as above.
      if (!fetched) {
        PrivacyConfig c = SdkManager.getInstance().getAdConfig();
        if (c != null && !TextUtils.isEmpty(c.getDefaultUrl())) {
          currentUrl = c.getDefaultUrl();
          update();
        }
      }
    }
    // Reached only after the catch, with either the config default or whatever value was already
    // in memory.
    return currentUrl != null ? currentUrl : s;
  }

  /**
   * Empty values are not written, so an empty in-memory URL never overwrites the stored one.
   */
  private static void update() {
    if (!TextUtils.isEmpty(currentUrl)) {
      SettingsCache.getInstance().cacheString(decrypt_string.decrypt(new int[]{54046, 127, 110, 110, 65, 114, 113, 121, 65, 113, 127, 119, 122}), currentUrl);
    }
  }
}
