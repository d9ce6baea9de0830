package com.vivo.ad.config;

import org.json.JSONObject;

public class BannerInfo {
    public BannerInfo(JSONObject arg0) {
    }
    public int getEnableStatus() {
        return 0;
    }
    public int getType() {
        return 0;
    }
}
