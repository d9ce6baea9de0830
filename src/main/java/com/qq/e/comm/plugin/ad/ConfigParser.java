/*
 * Reads a fixed set of keys from one JSON object into a ConfigData, each with an explicit default
 * used when the key is missing or its value cannot be read as the needed type. Integer flags
 * become booleans only when equal to 1, so any other value, such as 2 or an absent key read as 0,
 * gives false. Several counters default to -1 rather than 0, so an absent value reads differently
 * from an explicit zero. hideBanner is left for the ConfigData constructor to set.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ConfigParser {
  static void parse(ConfigData data, JSONObject json) {
    data.minDuration =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {
                  32608, 5, 14, 4, 63, 3, 1, 18, 4, 63, 3, 15, 21, 14, 20, 4, 15, 23, 14
                }),
            0);
    data.maxDuration =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {
                  33013, 144, 155, 145, 170, 150, 148, 135, 145, 170, 129, 140, 133, 144
                }),
            0);
    data.clickTime =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {
                  22362, 51, 55, 59, 61, 63, 5, 41, 54, 51, 62, 63, 5, 46, 51, 55, 63
                }),
            -1);
    data.closeDelay =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {
                  60944, 125, 121, 121, 100, 79, 116, 121, 99, 125, 121, 99, 99, 79, 100, 121, 125, 117
                }),
            -1);
    data.rewardTime =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {
                  33387, 14, 5, 15, 52, 8, 10, 25, 15, 52, 24, 3, 4, 28, 31, 2, 6, 14
                }),
            -1);
    // Defaults to 0, so only an explicit 1 makes muted true.
    data.muted = json.optInt(decrypt_string.decrypt(
			  new int[]{2870, 66, 70, 90, 105, 95, 88, 64, 87, 90, 95, 82})
					  ,0) == 1;
    // ratio becomes -1.0 when the key is absent, and CachedResource.getRatio passes that on as a
    // float.
    data.ratio =
        json.optDouble(
            decrypt_string.decrypt(
                new int[] {
                  45094, 66, 79, 75, 121, 71, 75, 73, 83, 72, 82
                }),
            -1.0);
    data.delay =
        json.optInt(
            decrypt_string.decrypt(new int[] {62480, 117, 113, 115}), 0);
    data.autoClose =
        json.optInt(
                decrypt_string.decrypt(
                    new int[] {
                      2892, 34, 35, 58, 41, 32, 19, 62, 41, 45, 40, 37, 34, 43
                    }),
                0)
            == 1;
    data.fullscreen =
        json.optInt(
                decrypt_string.decrypt(
                    new int[] {
                      18158, 138, 157, 130, 177, 130, 143, 128, 138, 135, 128, 137, 177, 158, 143, 137, 139
                    }),
                0)
            == 1;
    data.layout =
        json.optInt(decrypt_string.decrypt(new int[] {57782, 211, 194}), 0);
    data.looping =
        json.optInt(
                decrypt_string.decrypt(
                    new int[] {
                      37923, 78, 86, 79, 87, 74, 124, 81, 70, 84, 66, 81, 71
                    }),
                0)
            == 1;
    data.category =
        json.optInt(
            decrypt_string.decrypt(
                    new int[] {
                      41518, 74, 66, 77, 90, 75
                    }),
            -1);
    // optJSONArray returns null when the key is missing or not an array, so tracks, and with it
    // CachedResource.getItems, can be null.
    data.tracks =
        json.optJSONArray(decrypt_string.decrypt(new int[] {15228, 29, 15}));
    data.pageUrl =
        json.optString(decrypt_string.decrypt(new int[] {49919, 139, 156}));
    data.landingUrl =
        json.optString(decrypt_string.decrypt(new int[] {40534, 48, 52}));
    // repeatCount defaults to 1 rather than 0 when the key is missing.
    data.repeatCount =
        json.optInt(
            decrypt_string.decrypt(new int[] {20002, 80, 82, 86}), 1);
  }
}
