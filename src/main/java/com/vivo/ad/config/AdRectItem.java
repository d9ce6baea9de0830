package com.vivo.ad.config;


public class AdRectItem {
    public void setX(int x) {
        
    }
    public void setY(int y) {
        
    }
    public void setHeight(int height) {
        
    }
    public void setWidth(int width) {
        
    }
}
