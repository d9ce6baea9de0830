package com.qq.e.comm.plugin.data;

/** Who an ad request or report is for: the placement, its ad format and the device token. */
public class AdCallback {
    private final String posId;
    private final AdType adType;
    private final String token;

    public AdCallback(String posId, AdType adType, String token) {
        this.posId = posId;
        this.adType = adType;
        this.token = token;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getToken() {
        return token;
    }
}
