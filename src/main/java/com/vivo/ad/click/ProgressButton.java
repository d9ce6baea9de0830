package com.vivo.ad.click;


public class ProgressButton {
    public void setColorAndTextSize(int arg0, int arg1) {
        
    }
    public void setId(Object arg0) {
        
    }
}
