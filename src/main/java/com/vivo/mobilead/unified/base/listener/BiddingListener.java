package com.vivo.mobilead.unified.base.listener;

/**
 * Told whether the ad won or lost the app's bidding.
 */
public interface BiddingListener {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, int winPrice, String winBidder);
}
