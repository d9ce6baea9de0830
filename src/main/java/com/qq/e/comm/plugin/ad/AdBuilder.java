/*
 * Builds an AdData from an id, a trace id, a numeric type code, a URL and an optional JSON object,
 * and turns an AdData back into a JSON object. createAd first constructs the object with the
 * plugin loader's context and the type mapped from the integer, then sets two fields from its
 * arguments, and, when JSON is given, overwrites four more fields from keyed values in it. toJson
 * reads the type field directly and the other three through getters, then chains four puts on one
 * JsonWrapper and returns its JSON.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import org.json.JSONObject;

public class AdBuilder {
  /**
   * The argument adId is stored in brandName and videoUrl in adId, as the assignments below show;
   * the integer argument is used only to pick the AdType.
   */
  public static AdData createAd(
      String adId, String traceId, int bitrate, String videoUrl, JSONObject json) {
    PluginManager pm = PluginManager.getInstance();
    String ctx = pm.getLoader().getContext();
    AdData info =
        new AdData(
            ctx, traceId, null, null, AdType.fromInt(bitrate), json, AdLoadMode.DEFAULT);
    info.brandName = adId;
    info.adId = videoUrl;
    // With null json the object keeps the constructor values plus the two assignments above.
    // Otherwise every key overwrites its field, and a missing key gives 0 from optInt or "" from
    // optString, so a traceId passed in becomes "" when the JSON lacks that key.
    if (json != null) {
      info.adType =
          json.optInt(
              decrypt_string.decrypt(
                  new int[] {
                    29877, 197, 199, 218, 209, 192, 214, 193, 193, 204, 197, 208
                  }));
      info.videoUrl =
          json.optString(
              decrypt_string.decrypt(
                  new int[] {
                    32552, 88, 90, 71, 76, 93, 75, 92, 65, 76
                  }));
      info.bitrate =
          json.optInt(
              decrypt_string.decrypt(
                  new int[] {
                    37606, 144, 143, 130, 131, 137, 185, 130, 147, 148, 135, 146, 143, 137, 136
                  }));
      info.traceId =
          json.optString(
              decrypt_string.decrypt(
                  new int[] {12688, 245, 232, 228, 163}));
    }
    return info;
  }

  /**
   * Writes the ad type code and three values read through getters into a new object.
   */
  public static JSONObject toJson(AdData info) {
    int adType = info.adType;
    String url = info.getDownloadUrl();
    int bitrate = info.getBitrate();
    String traceId = info.getTraceId();
    JsonWrapper w = new JsonWrapper();
    // Each put returns the same wrapper, so the four keys go into one object that getJson then
    // returns.
    return w.put(
            decrypt_string.decrypt(
                new int[] {
                  55871, 79, 77, 80, 91, 74, 92, 75, 75, 70, 79, 90
                }),
            adType)
        .put(
            decrypt_string.decrypt(
                new int[] {
                  7112, 184, 186, 167, 172, 189, 171, 188, 161, 172
                }),
            url)
        .put(
            decrypt_string.decrypt(
                new int[] {
                  24038, 144, 143, 130, 131, 137, 185, 130, 147, 148, 135, 146, 143, 137, 136
                }),
            bitrate)
        .put(
            decrypt_string.decrypt(
                new int[] {14217, 236, 241, 253, 186}),
            traceId)
        .getJson();
  }
}
