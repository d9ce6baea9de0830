/*
 * Parses a code string and start and end ints from JSON. parseList turns a JSON array into a list
 * of these slots, skipping elements that fail to parse.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Slot implements Serializable {
    private String code;
    private int start;
    private int end;

    public Slot(JSONObject jsonObject) {
        start = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10960, 163, 179, 181, 190, 181, 132, 169, 160, 181}), jsonObject, 0);
        end = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{20782, 90, 79, 92, 73, 75, 90, 111, 92, 75, 79}), jsonObject, 0);
        code = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{32275, 113, 103, 125, 71, 118, 107, 103}), jsonObject);
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * check for null. Each element is parsed in its own try, so a bad entry is skipped: an array
     * of four with one non-object entry yields three slots.
     */
    public static List<Slot> parseList(JSONArray jsonArray) {
        List<Slot> slots = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            slots = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Slot slot = new Slot(jsonObject);
                    slots.add(slot);
                } catch (Throwable e) {
                    // Ignore
                }
            }
        }
        return slots;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getCode() {
        return code;
    }
}
