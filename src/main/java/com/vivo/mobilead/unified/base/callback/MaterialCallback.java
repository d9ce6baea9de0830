package com.vivo.mobilead.unified.base.callback;


public class MaterialCallback {
    public void onResult(String arg0, Object arg1) {
        
    }
}
