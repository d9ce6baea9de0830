/*
 * A mutable holder for one event's descriptive fields, with a JSON round trip through toJson and
 * fromJson. Both methods use the same six key arrays, so tag, total, weight, name, category and
 * position survive the trip. label, url, format, quality and description are neither written nor
 * read.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class EventInfo {
    private String category;
    private String label;
    private String name;
    private int position;
    private String tag;
    private int total;
    private int weight;
    private String url;
    private String format;
    private String quality;
    private String description;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** The played media's URL, format, quality and description, as a template's ad detail shows them. */
    public String getUrl() {
        return this.url;
    }

    public String getFormat() {
        return this.format;
    }

    public String getQuality() {
        return this.quality;
    }

    public String getDescription() {
        return this.description;
    }

    /** The play info again from the JSON that toJson gave (without its label). */
    public static EventInfo fromJson(JSONObject json) {
        // json must be non-null. Missing string keys read back as null through the explicit null
        // fallback, and missing int keys read back as 0.
        EventInfo info = new EventInfo();
        info.setTag(json.optString(decrypt_string.decrypt(new int[]{25996, 237, 252, 252, 211, 226, 237, 225, 233}), null));
        info.setTotal(json.optInt(decrypt_string.decrypt(new int[]{51515, 90, 75, 75, 100, 72, 82, 65, 94})));
        info.setWeight(json.optInt(decrypt_string.decrypt(new int[]{49430, 117, 121, 123, 123, 115, 120, 98, 73, 120, 99, 123})));
        info.setName(json.optString(decrypt_string.decrypt(new int[]{32635, 31, 20, 12, 21, 23, 20, 26, 31, 36, 14, 9, 23}), null));
        info.setCategory(json.optString(decrypt_string.decrypt(new int[]{34742, 198, 215, 213, 221, 215, 209, 211, 233, 216, 215, 219, 211}), null));
        info.setPosition(json.optInt(decrypt_string.decrypt(new int[]{15199, 44, 60, 48, 45, 58})));
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null tag, name or category is left
            // out here and fromJson turns it back into null.
            json.put(decrypt_string.decrypt(new int[]{25996, 237, 252, 252, 211, 226, 237, 225, 233}), getTag());
            json.put(decrypt_string.decrypt(new int[]{51515, 90, 75, 75, 100, 72, 82, 65, 94}), getTotal());
            json.put(decrypt_string.decrypt(new int[]{49430, 117, 121, 123, 123, 115, 120, 98, 73, 120, 99, 123}), getWeight());
            json.put(decrypt_string.decrypt(new int[]{32635, 31, 20, 12, 21, 23, 20, 26, 31, 36, 14, 9, 23}), getName());
            json.put(decrypt_string.decrypt(new int[]{34742, 198, 215, 213, 221, 215, 209, 211, 233, 216, 215, 219, 211}), getCategory());
            json.put(decrypt_string.decrypt(new int[]{15199, 44, 60, 48, 45, 58}), getPosition());
        } catch (Exception e) {
            // A failure is logged, and the object is returned holding only the puts done before
            // it.
            LogUtils.log(e.toString());
        }
        return json;
    }
}
