package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdCache;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps the ad model that the model request last answered: parseAdCache turns its data into an
 * AdCache (loaded when there was data, with the data's text values as extras), getAdCache gives
 * it back.
 */
public class AdParserManager {
    private static final AdParserManager INSTANCE = new AdParserManager();
    private volatile AdCache adCache;

    public static AdParserManager getInstance() {
        return INSTANCE;
    }

    public Object parseAdCache(JSONObject json) {
        AdCache cache = new AdCache();
        if (json != null) {
            cache.status = 1;
            cache.lastRequestTime = System.currentTimeMillis();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                if (value instanceof String) {
                    cache.putExtra(key, (String) value);
                }
            }
        }
        adCache = cache;
        return cache;
    }

    public AdCache getAdCache() {
        return adCache;
    }
}
