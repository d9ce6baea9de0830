package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ad server's answer to one ad request: its ads in order (each with the answer's request id) and its JSON. */
public class AdResponse {
    private final List<AdModel> ads;

    public AdResponse(List<AdModel> ads) {
        this.ads = ads != null ? ads : new ArrayList<AdModel>();
    }

    public List<AdModel> getAds() {
        return Collections.unmodifiableList(ads);
    }

    /** The first ad, the one a single-ad format (splash, reward) shows; null when there is none. */
    public AdModel getAdModel() {
        return ads.isEmpty() ? null : ads.get(0);
    }

    /** The answer's JSON, as the reward loader hands it on; nothing in the tree reads it back, so it is not kept. */
    public void setSourceJson(JSONObject sourceJson) {
    }
}
