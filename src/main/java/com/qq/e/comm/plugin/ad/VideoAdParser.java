/*
 * Fills a VideoAd's video URL, URL list and duration from JSON. The list comes from JsonListParser
 * given an optional array, which is null when the key is missing or not an array, and the duration
 * defaults to 0.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class VideoAdParser {
  static void parse(VideoAd ad, JSONObject json) {
    ad.videoUrl3 =
        json.optString(
            decrypt_string.decrypt(
                new int[] {
                  26490, 31, 20, 30, 25, 27, 8, 30
                }));
    ad.urls =
        JsonListParser.parseStringList(
            json.optJSONArray(
                decrypt_string.decrypt(
                    new int[] {
                      23974, 207, 203, 193, 249, 202, 207, 213, 210
                    })));
    ad.duration2 =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {
                  48971, 59, 42, 63, 63, 46, 57, 37, 20, 63, 50, 59, 46
                }));
  }
}
