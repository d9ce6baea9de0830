package com.qq.e.comm.plugin.ad;

import org.json.JSONObject;

/** An ad's own config object from the ad response; remote config lookups read it per ad. */
public class AdResponse {
    public final JSONObject payload;

    /** Keeps the object itself (null when the ad has none). */
    public AdResponse(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getRaw() {
        return payload;
    }
}
