package com.vivo.ad.config;

import org.json.JSONObject;

public class BaseJsonConfig {
    public BaseJsonConfig(JSONObject json) {
    }
}
