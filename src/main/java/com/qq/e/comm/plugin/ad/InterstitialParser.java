/*
 * Copies two keyed strings from JSON into an InterstitialAd's title4 and subtitle; a missing key
 * leaves the field as "", as optString returns.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class InterstitialParser {
  static void parse(InterstitialAd ad, JSONObject json) {
    ad.title4 =
        json.optString(
            decrypt_string.decrypt(
                new int[] {57620, 113, 122, 112, 119, 117, 102, 112}));
    ad.subtitle =
        json.optString(
            decrypt_string.decrypt(
                new int[] {
                  33709, 193, 204, 195, 201, 196, 195, 202, 242, 221, 204, 202, 200
                }));
  }
}
