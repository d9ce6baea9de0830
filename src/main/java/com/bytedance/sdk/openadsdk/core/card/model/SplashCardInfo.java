package com.bytedance.sdk.openadsdk.core.card.model;

import org.json.JSONObject;

/**
 * The card a splash ad leaves on screen after it closes, as the ad describes it: its title.
 */
public class SplashCardInfo {
    private final String title;

    public SplashCardInfo(String title) {
        this.title = title;
    }

    /** The card under key in the ad's JSON; null when the ad has none. */
    public static SplashCardInfo from(JSONObject adJson, String key) {
        JSONObject card = adJson == null ? null : adJson.optJSONObject(key);
        if (card == null) {
            return null;
        }
        return new SplashCardInfo(card.optString("title", ""));
    }

    public String getTitle() {
        return title;
    }
}
