package com.vivo.mobilead.unified.base.lightcomponent;


public class ComponentEventListener {
    public void onPageFinished(String arg0) {
        
    }
    public void onLoadError() {
        
    }
    public void onRefresh() {
        
    }
}
