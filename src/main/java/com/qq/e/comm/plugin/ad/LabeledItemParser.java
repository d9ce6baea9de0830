/*
 * Sets a LabeledItem's label and value from two keyed strings in the JSON; a missing key gives "".
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class LabeledItemParser {
  static void parse(LabeledItem item, JSONObject json) {
    item.label =
        json.optString(
            decrypt_string.decrypt(new int[] {19806, 61, 50, 55, 61, 53, 1, 43, 44, 50}));
    item.value =
        json.optString(
            decrypt_string.decrypt(
                new int[] {
                        50545, 24, 31, 7, 30, 26, 20, 46, 4, 3, 29
                }));
  }
}
