package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One permission of the advertised app: its name and what it is for.
 */
public class Permission {
    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        this.title = json == null ? null : json.optString("title", null);
        this.describe = json == null ? null : json.optString("describe", null);
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
