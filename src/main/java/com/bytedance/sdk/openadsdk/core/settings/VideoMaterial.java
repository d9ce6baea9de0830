/*
 * Holds one material entry parsed from JSON: URL, name, type, format, an integer count, an
 * optional nested extra object and a path. parse builds an instance from a JSONObject and toJson
 * writes the fields back into a new object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMaterial {

    private String url;
    private String name;
    private String type;
    private String format;
    /**
     * 0 when the parsed JSON lacked this key.
     */
    private int count;
    /**
     * Null when the JSON had no nested object under this key, since optJSONObject returns null
     * then.
     */
    private JSONObject extra;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns null for null input. Otherwise missing string fields become empty strings via
     * optString, count becomes 0 and extra stays null, so only extra can be null after parsing.
     */
    public static VideoMaterial parse(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        VideoMaterial videoMaterial = new VideoMaterial();
        videoMaterial.url = jsonObject.optString(decrypt_string.decrypt(new int[]{31446, 191, 178}));
        videoMaterial.format = jsonObject.optString(decrypt_string.decrypt(new int[]{40406, 178, 183, 162, 183}));
        videoMaterial.type = jsonObject.optString(decrypt_string.decrypt(new int[]{37449, 60, 59, 37}));
        videoMaterial.name = jsonObject.optString(decrypt_string.decrypt(new int[]{2725, 200, 193, 144}));
        videoMaterial.path = jsonObject.optString(decrypt_string.decrypt(new int[]{58432, 37, 56, 48, 50, 37, 51, 51, 31, 39, 37, 51, 52, 53, 50, 37, 31, 48, 50, 41, 47, 50, 41, 52, 57}));
        videoMaterial.count = jsonObject.optInt(decrypt_string.decrypt(new int[]{6620, 177, 189, 168, 185, 174, 181, 189, 176, 131, 168, 165, 172, 185}));
        videoMaterial.extra = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{51127, 212, 194, 196, 195, 216, 218, 232, 212, 216, 218, 199, 216, 217, 210, 217, 195, 196}));
        return videoMaterial;
    }

    /**
     * Builds a fresh object on each call. Putting a null value removes the key, so a null extra is
     * left out. If a put throws, the exception is printed and the partially filled object is still
     * returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{48560, 217, 212}), url);
            jsonObject.put(decrypt_string.decrypt(new int[]{41429, 184, 177, 224}), name);
            jsonObject.put(decrypt_string.decrypt(new int[]{5670, 83, 84, 74}), type);
            jsonObject.put(decrypt_string.decrypt(new int[]{14837, 145, 148, 129, 148}), format);
            jsonObject.put(decrypt_string.decrypt(new int[]{63015, 74, 70, 83, 66, 85, 78, 70, 75, 120, 83, 94, 87, 66}), count);
            jsonObject.put(decrypt_string.decrypt(new int[]{17200, 83, 69, 67, 68, 95, 93, 111, 83, 95, 93, 64, 95, 94, 85, 94, 68, 67}), extra);
            jsonObject.put(decrypt_string.decrypt(new int[]{36772, 193, 220, 212, 214, 193, 215, 215, 251, 195, 193, 215, 208, 209, 214, 193, 251, 212, 214, 205, 203, 214, 205, 208, 221}), path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
