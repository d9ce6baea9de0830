package com.bytedance.report.params;

import org.json.JSONArray;
import org.json.JSONObject;

/** A report's settings: an object of values and an array of items. */
public class ReportConfig {
    private final JSONObject jsonObject;
    private final JSONArray jsonArray;

    public ReportConfig(JSONObject jsonObject, JSONArray jsonArray) {
        this.jsonObject = jsonObject;
        this.jsonArray = jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }
}
