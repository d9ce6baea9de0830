package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONObject;

/**
 * The statistics an ad's live room link carries: the room, anchor and request it was made for, the
 * log key and creative id its tracking URL gets, the two JSON texts and the time the room's
 * reward takes.
 */
public class LinkInfo {
    private final JSONObject json;

    public LinkInfo(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getRoomId() {
        return json.optString("room_id", null);
    }

    public String getRequestId() {
        return json.optString("request_id", null);
    }

    public String getAnchorId() {
        return json.optString("anchor_id", null);
    }

    public String getLogKey() {
        return json.optString("log_key", null);
    }

    public String getCreativeId() {
        return json.optString("creative_id", null);
    }

    public String getFirstJson() {
        return json.optString("first_json", null);
    }

    public String getSecondJson() {
        return json.optString("second_json", null);
    }

    public void setFirstJson(String firstJson) {
        put("first_json", firstJson);
    }

    public void setSecondJson(String secondJson) {
        put("second_json", secondJson);
    }

    private void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (org.json.JSONException ignored) {
        }
    }

    /** The time in ms. */
    public long getDuration() {
        return json.optLong("duration", 0L);
    }
}
