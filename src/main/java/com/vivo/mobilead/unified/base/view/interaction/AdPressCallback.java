package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

public class AdPressCallback {
    public void onLongPress(View arg0) {
        
    }
    public void onPressEnd(View arg0) {
        
    }
    public void onRelease() {
        
    }
}
