package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;

/** A splash ad of a response (or of the splash cache). */
public class AdItem extends AdInfo2 {

    public AdItem(String placementId, String brandName, String appName, String appLogoUrl, JSONObject json, AdLoadMode loadMode) {
        super(placementId, brandName, appName, appLogoUrl, AdType.SPLASH, json, loadMode);
    }

    /** Fills the ad again from another JSON of it (a cached ad matched to a fresh response). */
    public void parseJson(JSONObject json) {
        if (json != null) {
            AdInfoParser.populate(this, json);
        }
    }
}
