package com.vivo.ad.config;

import org.json.JSONObject;

public class BannerInfo {
    public BannerInfo(JSONObject arg0) {
    }
    public boolean getEnableStatus() {
        return false;
    }
    public int getType() {
        return 0;
    }
}
