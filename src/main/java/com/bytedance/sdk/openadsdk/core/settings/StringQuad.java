/*
 * Holds four strings that can be replaced together through update. toString renders them as a JSON
 * object with short keys. Only the first and second values have getters.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import org.json.JSONObject;

public class StringQuad {
    private String first;
    private String fourth;
    private String second;
    private String third;

    /**
     * Parameters arrive in the order third, second, first, fourth, not in field order, so callers
     * must follow this order. update takes them the same way.
     */
    public StringQuad(String third, String second, String first, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public void update(String third, String second, String first, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // With org.json, a null value removes its key, so null fields are left out of the
            // output.
            json.put(decrypt_string.decrypt(new int[]{64363, 31, 0}), this.first).put(decrypt_string.decrypt(new int[]{16067, 181, 167}), this.third).put(decrypt_string.decrypt(new int[]{47469, 14, 31}), this.fourth).put(decrypt_string.decrypt(new int[]{61647, 170, 189, 189}), this.second);
            return json.toString();
        } catch (Exception unused) {
            return json.toString();
        }
    }
}
