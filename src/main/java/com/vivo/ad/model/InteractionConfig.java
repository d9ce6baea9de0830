package com.vivo.ad.model;


public class InteractionConfig {
    public Object getScaledHeight() {
        return null;
    }
    public Object getMaxHeight() {
        return null;
    }
    public void setScale(float arg0) {
        
    }
}
