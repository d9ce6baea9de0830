package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.nativead.model.VideoMaterial;

import org.json.JSONObject;

/**
 * One image of an ad (its icon or one of its material images), as the ad's JSON gives it: URL,
 * size and duration, with the name, cache key, type and value the templates read.
 */
public class MaterialItem {
    private String url;
    private String name;
    private String cacheKey;
    private String type;
    private String value;
    private int width;
    private int height;
    private double duration;

    public MaterialItem() {
    }

    public MaterialItem(JSONObject json) {
        url = json.optString("url", null);
        name = json.optString("name", null);
        cacheKey = json.optString("key", null);
        type = json.optString("type", null);
        value = json.optString("value", null);
        width = json.optInt("width");
        height = json.optInt("height");
        duration = json.optDouble("duration", 0.0);
    }

    /** The image the API hands on, of the given size, URL and duration. */
    public static VideoMaterial create(int width, int height, String url, double duration) {
        return new VideoMaterial(width, height, url, duration);
    }

    /** The API's image for this item; null for a missing or invalid item. */
    public static VideoMaterial create(MaterialItem item) {
        if (item == null || !item.isValid()) {
            return null;
        }
        return create(item.width, item.height, item.url, item.duration);
    }

    /** An item is valid with a URL and a positive width and height. */
    public boolean isValid() {
        return !TextUtils.isEmpty(url) && width > 0 && height > 0;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
