package com.qq.e.comm.pi;

import java.util.Map;

/** Bidding results the app sends back for an ad. */
public interface IBidding {
    int getECPM();

    String getECPMLevel();

    void setBidECPM(int price);

    void sendWinNotification(int price);

    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(int price, int reason, String adnId);

    void sendLossNotification(Map<String, Object> info);
}
