/*
 * Decides whether a JSON config qualifies by looking at a nested object that holds a type flag and
 * an array of items. An item qualifies when one of its integer fields equals 1, a second integer
 * field is positive and a long field is positive. parseCount counts the qualifying items,
 * hasValidItem stops at the first one, and isEligibleConfig inverts hasValidItem once its own
 * nested object is found. getCountFromMap reads an Integer out of a map and falls back to 0.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveConfigParser {
    /**
     * Any failure gives 0: a null map, a missing key (unboxing null throws) or a value that is not
     * an Integer (the cast throws).
     */
    public static int getCountFromMap(Map<String, Object> map) {
        String key = decrypt_string.decrypt(new int[]{32014, 98, 103, 120, 107, 81, 125, 111, 111, 125, 81, 126, 111, 124, 111, 99, 81, 103, 96, 122, 107, 124, 111, 109, 122, 103, 97, 96, 81, 122, 119, 126, 107});
        try {
            return ((Integer) map.get(key)).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns true only when the JSON parses, holds an object under its decrypted key, and
     * hasValidItem finds no qualifying item; empty input or a parse error gives false.
     */
    public static boolean isEligibleConfig(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            JSONObject obj = new JSONObject(json);
            JSONObject list = obj.optJSONObject(decrypt_string.decrypt(new int[]{25483, 238, 229, 255, 238, 249, 212, 249, 238, 250, 254, 238, 248, 255}));
            if (list == null) {
                return false;
            }
            // XOR with true is plain negation, so a config whose type flag is not 1, or whose item
            // array is absent, counts as eligible here.
            return true ^ hasValidItem(json);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * How many items of the rule's list qualify as hasValidItem counts them; 0 for empty or
     * malformed JSON.
     */
    public static int parseCount(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return 0;
            }
            JSONObject list = new JSONObject(json).optJSONObject(decrypt_string.decrypt(new int[]{51941, 128, 139, 145, 128, 151, 186, 151, 128, 148, 144, 128, 150, 145}));
            JSONArray arr = list != null ? list.optJSONArray(decrypt_string.decrypt(new int[]{10049, 40, 47, 34, 51, 30, 34, 46, 52, 49, 46, 47})) : null;
            // The nested object's type flag must be exactly 1; any other value, or a missing
            // array, gives 0 before any item is examined.
            if (arr == null || list.optInt(decrypt_string.decrypt(new int[]{15135, 126, 124, 107, 118, 105, 118, 107, 102, 64, 107, 102, 111, 122})) != 1) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject inf = arr.optJSONObject(i);
                // Entries that are not objects are skipped, and all three conditions must hold: an
                // item with flag 1, int 3 and long 0 is not counted, while flag 1, int 3 and long
                // 10 is.
                if (inf != null && inf.optInt(decrypt_string.decrypt(new int[]{50935, 158, 153, 131, 146, 133, 150, 148, 131, 158, 152, 153, 168, 131, 142, 135, 146})) == 1 && inf.optInt(decrypt_string.decrypt(new int[]{57024, 180, 161, 179, 171, 159, 180, 169, 173, 165})) > 0 && inf.optLong(decrypt_string.decrypt(new int[]{9209, 143, 152, 149, 140, 156})) > 0) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Applies the same item test as parseCount but returns true at the first match instead of
     * counting. Entries are not null-checked, so a non-object entry throws, and the catch returns
     * false.
     */
    private static boolean hasValidItem(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            JSONObject obj = new JSONObject(json);
            JSONObject list = obj.optJSONObject(decrypt_string.decrypt(new int[]{51941, 128, 139, 145, 128, 151, 186, 151, 128, 148, 144, 128, 150, 145}));
            if (list == null) {
                return false;
            }
            int type = list.optInt(decrypt_string.decrypt(new int[]{15135, 126, 124, 107, 118, 105, 118, 107, 102, 64, 107, 102, 111, 122}));
            JSONArray arr = list.optJSONArray(decrypt_string.decrypt(new int[]{10049, 40, 47, 34, 51, 30, 34, 46, 52, 49, 46, 47}));
            if (type != 1 || arr == null) {
                return false;
            }
            int i = 0;
            while (i < arr.length()) {
                JSONObject inf = arr.optJSONObject(i);
                if (inf.optInt(decrypt_string.decrypt(new int[]{50935, 158, 153, 131, 146, 133, 150, 148, 131, 158, 152, 153, 168, 131, 142, 135, 146})) == 1 && inf.optInt(decrypt_string.decrypt(new int[]{57024, 180, 161, 179, 171, 159, 180, 169, 173, 165})) > 0 && inf.optLong(decrypt_string.decrypt(new int[]{9209, 143, 152, 149, 140, 156})) > 0) {
                    return true;
                }
                i++;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
