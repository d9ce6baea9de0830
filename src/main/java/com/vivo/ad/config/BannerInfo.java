package com.vivo.ad.config;

import org.json.JSONObject;

/** The ad's banner part: the type and text of LabelInfo; its type is the banner's enable status. */
public class BannerInfo extends LabelInfo {
    public BannerInfo(JSONObject json) {
        super(json);
    }

    public int getEnableStatus() {
        return getType();
    }
}
