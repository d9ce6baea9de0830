package com.vivo.ad.config;

import com.vivo.mobilead.model.AdResource;

import org.json.JSONObject;

/** The ad's video resource; its fields are those of AdResource. */
public class VideoInfo extends AdResource {
    public VideoInfo(JSONObject json) {
    }
}
