package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdCache;
import org.json.JSONObject;

public class AdParserManager {
    private static final AdParserManager INSTANCE = new AdParserManager();
    public static AdParserManager getInstance() {
        return INSTANCE;
    }
    public Object parseAdCache(JSONObject arg0) {
        return null;
    }
    public AdCache getAdCache() {
        return null;
    }
}
