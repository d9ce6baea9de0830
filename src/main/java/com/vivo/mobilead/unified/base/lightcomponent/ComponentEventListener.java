package com.vivo.mobilead.unified.base.lightcomponent;


public class ComponentEventListener {
    public void onPageFinished(String arg0) {
        
    }
    public void onLoadError() {
        
    }
    public void onRefresh() {
        
    }
    public void onAdClick(int arg0, boolean arg1, int arg2) {
        
    }
}
