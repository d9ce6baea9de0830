package com.vivo.ad.config;


public class LayoutRect {
    public void setLeft(float arg0) {
        
    }
    public void setTop(float arg0) {
        
    }
    public void setRight(float arg0) {
        
    }
    public void setBottom(float arg0) {
        
    }
    public void setUnit(String arg0) {
        
    }
}
