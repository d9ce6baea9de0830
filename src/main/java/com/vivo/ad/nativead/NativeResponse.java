package com.vivo.ad.nativead;


public interface NativeResponse {
    int getPrice();
    String getPriceLevel();
    void sendLossNotification(int arg0, int arg1, int arg2, String arg3);
    void sendWinNotification(int arg0);
}
