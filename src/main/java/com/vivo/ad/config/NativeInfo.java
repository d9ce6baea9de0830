package com.vivo.ad.config;

import org.json.JSONObject;

/** The ad's native part: the fields of BaseAd (id, title, subtitle, url, kind, description). */
public class NativeInfo extends BaseAd {
    public NativeInfo(JSONObject json) {
        super(json);
    }
}
