package com.vivo.ad.config;

import org.json.JSONObject;

public class TrackConfig {
    public TrackConfig(JSONObject arg0) {
    }
    public void setMaxCount(int arg0) {
        
    }
}
