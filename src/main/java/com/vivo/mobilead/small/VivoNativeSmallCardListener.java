package com.vivo.mobilead.small;


public class VivoNativeSmallCardListener {
    public void onAdClick() {
        
    }
    public void onAdReady() {
        
    }
    public void onAdShow() {
        
    }
}
