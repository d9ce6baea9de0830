/*
 * Parses a JSON object into a list of typed items plus title, name and diffTag strings. The item
 * list is read from a string field that holds a JSON array, and each item's json from another
 * string field that holds a JSON object, so both levels are parsed again from text. Parse errors
 * are printed and swallowed, not thrown.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateData {
    public List<Item> items;
    public String name;
    public String title;
    public String diffTag;

    public static TemplateData parse(JSONObject object) {
        if (object == null) {
            // Null input gives null; any other object gives a TemplateData whose items list is
            // never null.
            return null;
        }
        TemplateData json = new TemplateData();
        String decrypt = decrypt_string.decrypt(new int[]{9740, 111, 121, 127, 120, 99, 97, 83, 111, 99, 97, 124, 99, 98, 105, 98, 120, 127});
        ArrayList arrayList = new ArrayList();
        try {
            // If this text is not a valid array, the catch below leaves items empty.
            JSONArray array = new JSONArray(object.optString(decrypt));
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.optJSONObject(i);
                if (itemObject != null) {
                    Item item = new Item();
                    decrypt = decrypt_string.decrypt(new int[]{46009, 208, 221});
                    // A missing id reads as 0.
                    item.typeId = itemObject.optInt(decrypt);
                    String jsonKey = decrypt_string.decrypt(new int[]{37473, 2, 14, 12, 17, 14, 15, 4, 15, 21, 45, 0, 24, 14, 20, 21});
                    try {
                        // An item whose json text does not parse is skipped and the loop moves on,
                        // so only items with parsed json are added.
                        item.json = new JSONObject(itemObject.optString(jsonKey));
                        arrayList.add(item);
                    } catch (JSONException itemException) {
                        itemException.printStackTrace();
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        json.items = arrayList;
        decrypt = decrypt_string.decrypt(new int[]{33068, 72, 69, 74, 74, 115, 72, 77, 88, 77});
        // optString gives an empty string for a missing key, so title, name and diffTag are never
        // null.
        json.title = object.optString(decrypt);
        decrypt = decrypt_string.decrypt(new int[]{45179, 8, 15, 2, 23, 30, 36, 31, 18, 29, 29});
        json.name = object.optString(decrypt);
        decrypt = decrypt_string.decrypt(new int[]{768, 116, 97, 103, 95, 100, 105, 102, 102});
        json.diffTag = object.optString(decrypt);
        return json;
    }

    /**
     * Pairs an integer type id with its parsed JSON object.
     */
    public static class Item {
        public JSONObject json;
        public int typeId;
    }
}
