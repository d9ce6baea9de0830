package com.ss.android.download.api.config;

import org.json.JSONObject;

public class JsonConfigSource {
    private JSONObject config;

    public JSONObject getConfig() {
        return config;
    }
}
