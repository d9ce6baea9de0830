package com.qq.e.comm.plugin.bidding;

/** An ad of a mediated network: it learns its mediation id and tells its price. */
public interface MediatedAd {
    void setMediationId(String mediationId);

    int getMediationPrice();
}
