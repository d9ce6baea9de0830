/*
 * A label and value pair read from JSON, with a helper that turns a keyed array of objects into a
 * list of such pairs.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabeledItem {
  String label;
  String value;

  public LabeledItem(JSONObject json) {
    LabeledItemParser.parse(this, json);
  }

  public static List<LabeledItem> parseList(JSONObject json) {
    JSONArray array =
        json.optJSONArray(
            decrypt_string.decrypt(
                new int[] {18075, 246, 250, 239, 254, 233, 242, 250, 247, 232}));
    // Returns null, not an empty list, when the array is missing or empty. Elements that are not
    // objects are skipped: optJSONObject gives null for them, and JSONObject.NULL.equals(null) is
    // true, so the check passes over them.
    if (array != null) {
      int count = array.length();
      if (count > 0) {
        List<LabeledItem> items = new ArrayList<LabeledItem>(count);
        for (int i = 0; i < count; ++i) {
          JSONObject itemJson = array.optJSONObject(i);
          if (!JSONObject.NULL.equals(itemJson)) {
            items.add(new LabeledItem(itemJson));
          }
        }
        return items;
      }
    }
    return null;
  }

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }
}
