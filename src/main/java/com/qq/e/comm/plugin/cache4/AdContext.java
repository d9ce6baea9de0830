package com.qq.e.comm.plugin.cache4;

import com.qq.e.comm.plugin.data.AdType;

/** The ad format and placement that one ad request is made for. */
public class AdContext {
    public final AdType adType;
    /** The placement id. */
    public final String targetId;

    public AdContext(AdType adType, String placementId) {
        this.adType = adType;
        this.targetId = placementId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return targetId;
    }
}
