package com.vivo.ad.config;

import org.json.JSONObject;

public class NativeInfo {
    public NativeInfo(JSONObject arg0) {
    }
}
