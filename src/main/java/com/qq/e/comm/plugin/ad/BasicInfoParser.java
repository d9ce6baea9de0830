/*
 * Copies five keyed values from a JSON object into an AdAction: one integer and four strings.
 * Missing keys give 0 for the integer and "" for the text fields, because optInt and optString
 * fall back to those; json must not be null.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class BasicInfoParser {
  static void parse(AdAction action, JSONObject json) {
    action.type =
        json.optInt(
            decrypt_string.decrypt(new int[] {17975, 67, 78, 71, 82}));
    action.url =
        json.optString(
            decrypt_string.decrypt(
                new int[] {47942, 37, 50, 39, 25, 50, 62, 50}));
    action.title =
        json.optString(
            decrypt_string.decrypt(
                new int[] {38157, 107, 98, 127, 96, 82, 120, 127, 97}));
    action.description =
        json.optString(
            decrypt_string.decrypt(
                new int[] {12266, 137, 133, 132, 153, 159, 134, 158, 181, 159, 152, 134}));
    action.label =
        json.optString(
            decrypt_string.decrypt(new int[] {34017, 149, 132, 141}));
  }
}
