/*
 * Parses an extra slot description from JSON into a code, a name, a height, a sequence, a host, a
 * path and a raw item array. getUrlList walks that array and collects one string field from each
 * element, in order.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotExtra {

    private int code;
    private String adSlotName;
    private int height;
    private int sequence;
    private String host;
    private String path;
    private JSONArray items;

    public SlotExtra(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // -1 marks a missing code, whereas a null object leaves code at 0, the strings null and
        // items null.
        code = jsonObject.optInt(decrypt_string.decrypt(new int[]{1114, 40, 63, 46}), -1);
        jsonObject.optString(decrypt_string.decrypt(new int[]{15925, 88, 70, 82}));
        adSlotName = jsonObject.optString(decrypt_string.decrypt(new int[]{53655, 231, 246, 238, 251, 248, 246, 243}));
        height = jsonObject.optInt(decrypt_string.decrypt(new int[]{6797, 232, 238, 253, 224}));
        jsonObject.optString(decrypt_string.decrypt(new int[]{52267, 91, 71, 74, 72, 78, 70, 78, 69, 95, 116, 66, 79}));
        sequence = jsonObject.optInt(decrypt_string.decrypt(new int[]{50380, 173, 168, 162, 169, 184, 147, 165, 168}));
        host = jsonObject.optString(decrypt_string.decrypt(new int[]{63981, 131, 152, 159, 129}));
        path = jsonObject.optString(decrypt_string.decrypt(new int[]{28763, 55, 46, 41, 55}));
        jsonObject.optString(decrypt_string.decrypt(new int[]{38307, 209, 198, 210, 214, 198, 208, 215, 252, 202, 199}));
        items = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{45565, 153, 152, 137, 156, 148, 145, 142}));
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Returns the stored array itself, so any change made through it also shows up in getUrlList.
     */
    public JSONArray getItems() {
        return items;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns an empty list when items is null or empty. An object element that lacks the field
     * contributes an empty string, so the list length matches the array length.
     */
    public List<String> getUrlList() {
        List<String> urls = new ArrayList<>();
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                urls.add(item.optString(decrypt_string.decrypt(new int[]{50649, 181, 172, 171, 181})));
            }
        }
        return urls;
    }

    public String getPath() {
        return path;
    }

    public String getAdSlotName() {
        return adSlotName;
    }

    public int getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

}
