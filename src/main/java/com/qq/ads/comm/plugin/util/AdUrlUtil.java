/*
 * Adds ad-related query parameters to URLs. It also checks whether an id appears in a delimited
 * list read from the plugin state store, which supplies a default list when nothing is stored.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.HashSet;
import java.util.Set;

public class AdUrlUtil {

  public static String appendAdParams(String url, AdData adData, boolean withVideo) {
    // The url is returned unchanged when it is empty, when adData is null, or when the template
    // style is anything other than 1 or 4.
    if (TextUtils.isEmpty(url) || adData == null) {
      return url;
    }
    if (adData.getTemplateStyle() != 1 && adData.getTemplateStyle() != 4) {
      return url;
    }
    // Picks one of three encoded values. The same value is used when withVideo is false or the ad
    // has no extra. Otherwise the choice depends on whether duration is greater than height.
    String mt = withVideo ? adData.hasExtra() ? adData.getDuration() > adData.getHeight() ? decrypt_string.decrypt(new int[] { 8899, 0xf2 }) : decrypt_string.decrypt(new int[] { 7305, 0xbb }) : decrypt_string.decrypt(new int[] { 5100, 0xdc }) : decrypt_string.decrypt(new int[] { 5100, 0xdc });
    // This uses setUrlParam, whereas appendParam below uses addUrlParam.
    url = StringUtil.setUrlParam(url, decrypt_string.decrypt(new int[] { 12649, 0x1f, 0x36, 0x1a, 0x1c, 0xb, 0x1d, 0x10, 0x19, 0xc }), mt);
    url = StringUtil.setUrlParam(url, decrypt_string.decrypt(new int[] { 50506, 0x2b, 0x2e, 0x15, 0x3e, 0x33, 0x3a, 0x2f }), String.valueOf(adData.getPlugin().code));
    return url;
  }

  public static String appendParam(String url, String encode64) {
    return StringUtil.addUrlParam(url, decrypt_string.decrypt(new int[] { 16949, 0x59, 0x54, 0x5b, 0x51, 0x6a, 0x45, 0x54, 0x52, 0x50, 0x6a, 0x46, 0x5a, 0x40, 0x47, 0x56, 0x50 }), encode64);
  }

  private static final String TAG = "n0";

  public static boolean isInIdList(String key, int aid) {
    String[] adnArray = PluginManager.getInstance().getStateStore().getStringWithDefault(decrypt_string.decrypt(new int[] { 17843, 0xc0, 0xd8, 0xdf, 0xc3, 0xd9, 0xc3 }), key, decrypt_string.decrypt(new int[] { 12223, 0x8e, 0x93, 0x8b, 0x93, 0x88, 0x93, 0x8e, 0x8f })).split(decrypt_string.decrypt(new int[] { 11210, 0xe6 }));
    Set<Integer> idSet = new HashSet<Integer>();
    // One unparsable entry ends the loop. Ids parsed before it stay in the set and later ones are
    // dropped. Example: entries "3", "x", "5" yield a set holding only 3.
    try {
      for (String s : adnArray) {
        idSet.add(Integer.parseInt(s));
      }
    } catch (Exception e) {
      Logger.log(TAG, e.getMessage());
    }
    // Returns false whenever no id was parsed, including when the very first entry fails.
    return idSet.contains(aid);
  }
}
