package com.vivo.ad.config;

import org.json.JSONObject;

public class StatusInfo {
    public StatusInfo(JSONObject arg0) {
    }
}
