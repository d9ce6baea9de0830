package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdCache;

public class ModelCallback {
    public void onSuccess(AdCache arg0) {
        
    }
    public void onError(Object arg0, Object arg1) {
        
    }
}
