package com.vivo.mobilead.unified.base.lightcomponent;


public class PreloadBridge {
    public void preload(int arg0) {
        
    }
}
