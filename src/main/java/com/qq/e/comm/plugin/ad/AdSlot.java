/*
 * Checks whether an AdData has sub-items, and builds a list of AdSlot objects from a keyed JSON
 * array, one per element.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlot {
  public static boolean hasItems(final AdData ai) {
    // A null AdData, a null list and an empty list all give false; getSubItems is called twice,
    // once for each check.
    return ai != null && ai.getSubItems() != null && ai.getSubItems().size() > 0;
  }

  public static List<AdSlot> parseList(JSONObject jd) {
    List<AdSlot> slots = new ArrayList<AdSlot>(4);
    JSONArray slotArray =
        jd.optJSONArray(
            decrypt_string.decrypt(
                new int[] {
                  60502, 51, 58, 51, 59, 51, 56, 34, 9, 37, 34, 36, 35, 53, 34, 35, 36, 51, 9, 53,
                  57, 56, 34, 51, 56, 34
                }));
    // A missing or empty array returns the empty list, never null. Each element must be a JSON
    // object, because the cast below fails on any other value.
    if (slotArray != null && slotArray.length() > 0) {
      int len = slotArray.length();
      for (int i = 0; i < len; i++) {
        AdSlot slot = new AdSlot();
        JSONObject sd = (JSONObject) slotArray.opt(i);
        // The values are read but not kept
        sd.optString(
            decrypt_string.decrypt(
                new int[] {61142, 181, 185, 184, 162, 179, 184, 162}));
        sd.optString(
            decrypt_string.decrypt(new int[] {42749, 148, 158, 146, 147, 162, 136, 143, 145}));
        slots.add(slot);
      }
    }
    return slots;
  }
}
