/*
 * Fills an AdData from JSON, creating a default one when none is passed. Only non-empty strings
 * for two keys replace existing fields, so blank or missing values leave whatever is already set.
 */
package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;

public class AdFiller {
  /**
   * Creates a default AdData when ai is null. With null data that object is returned untouched.
   */
  public static AdData fillDefaults(AdData ai, JSONObject data) {
    if (ai == null) {
      PluginManager pm = PluginManager.getInstance();
      String ctx = pm.getLoader().getContext();
      ai = new AdData(ctx, (String)null, (String)null, null, AdType.DEFAULT, null, AdLoadMode.DEFAULT);
    }
    if (data == null) {
      return ai;
    }
    String brandName =
        data.optString(
            decrypt_string.decrypt(new int[] {16422, 71, 66, 111, 66}));
    // TextUtils.isEmpty treats null and "" alike, and optString returns "" for a missing key, so
    // an absent key keeps the previous brandName.
    if (!TextUtils.isEmpty(brandName)) {
      ai.brandName = brandName;
    }
    String videoUrl =
        data.optString(
            decrypt_string.decrypt(
                new int[] {
                  49675, 123, 121, 100, 111, 126, 104, 127, 66, 111
                }));
    if (!TextUtils.isEmpty(videoUrl)) {
      ai.videoUrl = videoUrl;
    }
    return ai;
  }
}
