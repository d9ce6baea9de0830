package com.vivo.ad.config;

import com.vivo.mobilead.model.AdResource;

import org.json.JSONObject;

/** The ad's native material (image) resource; its fields are those of AdResource. */
public class NativeInfo extends AdResource {
    public NativeInfo(JSONObject json) {
    }
}
