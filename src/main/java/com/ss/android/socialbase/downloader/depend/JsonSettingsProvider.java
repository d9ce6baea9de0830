package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public class JsonSettingsProvider {
    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }
}
