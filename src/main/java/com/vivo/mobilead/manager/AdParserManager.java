package com.vivo.mobilead.manager;

import org.json.JSONObject;

public class AdParserManager {
    public static AdParserManager getInstance() {
        return null;
    }
    public Object parseAdCache(JSONObject arg0) {
        return null;
    }
    public Object getAdCache() {
        return null;
    }
}
