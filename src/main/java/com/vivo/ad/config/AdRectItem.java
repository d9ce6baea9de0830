package com.vivo.ad.config;


public class AdRectItem {
    public void setX(int arg0) {
        
    }
    public void setY(int arg0) {
        
    }
    public void setHeight(int arg0) {
        
    }
    public void setWidth(int arg0) {
        
    }
}
