package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAdPlugin {
    public UnifiedVivoRewardVideoAdPlugin(Context arg0, AdParams arg1, UnifiedVivoRewardVideoAdListener arg2) {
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
    public void showAd(Activity arg0) {
        
    }
    public void setMediaListener(MediaListener arg0) {
        
    }
    public void sendWinNotification(int arg0) {
        
    }
    public void sendLossNotification(int arg0, int arg1, int arg2, String arg3) {
        
    }
}
