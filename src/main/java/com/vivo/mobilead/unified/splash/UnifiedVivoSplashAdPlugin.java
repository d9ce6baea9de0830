package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAdPlugin {
    public UnifiedVivoSplashAdPlugin(Activity arg0, UnifiedVivoSplashAdListener arg1, AdParams arg2) {
    }
    public void destroy() {
        
    }
    public Object getPrice() {
        return null;
    }
    public Object getPriceLevel() {
        return null;
    }
    public void loadAd() {
        
    }
    public void sendWinNotification(int arg0) {
        
    }
    public void sendLossNotification(int arg0, int arg1, int arg2, String arg3) {
        
    }
}
