package com.qq.e.comm.plugin.ad;

import org.json.JSONObject;

/** The action object of an ad (what a click does), filled by BasicInfoParser. */
public class AdAction {
    public int type;
    public String url;
    String title;
    String description;
    String label;

    AdAction(JSONObject json) {
        BasicInfoParser.parse(this, json);
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }
}
