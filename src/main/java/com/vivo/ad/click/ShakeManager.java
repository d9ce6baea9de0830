package com.vivo.ad.click;

import android.content.Context;
import com.vivo.ad.config.AdConfig2;
import com.vivo.ad.model.InteractionConfig;

public class ShakeManager {
    public ShakeManager(Context arg0) {
    }
    public void resume() {
        
    }
    public void pause() {
        
    }
    public double getSensitivity() {
        return 0d;
    }
    public double getThreshold() {
        return 0d;
    }
    public double getIntensity() {
        return 0d;
    }
    public double getDistance() {
        return 0d;
    }
    public void setAdType(int arg0) {
        
    }
    public void setConfig(InteractionConfig arg0) {
        
    }
    public ShakeManager setEnabled(boolean arg0) {
        return this;
    }
    public void setShakeAction(ShakeAction arg0) {
        
    }
    public void stop() {
        
    }
    public void setActive(boolean arg0) {
        
    }
    public void start() {
        
    }
    public void setShakeType(int arg0) {
        
    }
    public void setConfig(AdConfig2 arg0) {
        
    }
}
