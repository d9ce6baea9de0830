package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.AdModel;

public class LightComponentsListener {
    public void onClick(int arg0, AdModel adModel) {
        
    }
    public void onClose() {
        
    }
    public void onLoadFinish() {
        
    }
}
