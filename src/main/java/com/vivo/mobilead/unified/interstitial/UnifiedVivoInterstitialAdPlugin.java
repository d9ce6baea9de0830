package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAdPlugin {
    public UnifiedVivoInterstitialAdPlugin(Activity arg0, AdParams arg1, UnifiedVivoInterstitialAdListener arg2) {
    }
    public void showVideoAd(Activity arg0) {
        
    }
    public Object getPriceLevel() {
        return null;
    }
    public void loadAd() {
        
    }
    public void loadVideoAd() {
        
    }
    public void showAd() {
        
    }
    public void setMediaListener(MediaListener arg0) {
        
    }
    public Object getPrice() {
        return null;
    }
    public void sendWinNotification(int arg0) {
        
    }
    public void sendLossNotification(int arg0, int arg1, int arg2, String arg3) {
        
    }
}
