package com.vivo.mobilead.loader;

import com.vivo.ad.config.AdInfo;

public class BiddingHelper {
    public boolean checkPrice(AdInfo arg0, int arg1) {
        return false;
    }
    public void init(AdInfo arg0, String arg1) {
        
    }
    public int getPrice() {
        return 0;
    }
    public String getPriceLevel() {
        return null;
    }
    public void reportResult(AdInfo arg0, boolean arg1, int arg2, int arg3, int arg4, String arg5) {
        
    }
    public void sendLossNotification(int arg0, int arg1, int arg2, String arg3) {
        
    }
    public int checkWinPrice(int arg0) {
        return 0;
    }
}
