package com.qq.e.mediation.interfaces;

import java.util.Map;

/** An ad of a mediated network, told the outcome of the bidding it took part in. */
public interface IBaseAd {
    Map<String, Object> getExtraInfo();

    /** The price the ad is shown at (-1 when it won without one). */
    void setBidECPM(int price);

    /** The ad won; the index is its place in the sorted bids. */
    void sendWinNotification(int sortIndex);

    /** The ad lost: the winning price, the reason and the winner's network. */
    void sendLossNotification(int price, int reason, String adnId);
}
