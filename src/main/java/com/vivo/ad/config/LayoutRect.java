package com.vivo.ad.config;


public class LayoutRect {
    public void setLeft(float left) {
        
    }
    public void setTop(float top) {
        
    }
    public void setRight(float right) {
        
    }
    public void setBottom(float bottom) {
        
    }
    public void setUnit(String unit) {
        
    }
}
