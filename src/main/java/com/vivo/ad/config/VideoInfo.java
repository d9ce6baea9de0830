package com.vivo.ad.config;

import org.json.JSONObject;

public class VideoInfo {
    public VideoInfo(JSONObject arg0) {
    }
}
