package com.bytedance.sdk.openadsdk.core.card.model;

import org.json.JSONObject;

/**
 * The card a splash ad leaves on screen after it closes, as the ad describes it: its title, image
 * and width and height in dp.
 */
public class SplashCardInfo {
    private final String title;
    private final String imageUrl;
    private final int width;
    private final int height;

    public SplashCardInfo(String title, String imageUrl, int width, int height) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    /** The card under key in the ad's JSON; null when the ad has none. */
    public static SplashCardInfo from(JSONObject adJson, String key) {
        JSONObject card = adJson == null ? null : adJson.optJSONObject(key);
        if (card == null) {
            return null;
        }
        return new SplashCardInfo(card.optString("title", ""), card.optString("image_url", ""),
                card.optInt("width", 0), card.optInt("height", 0));
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
