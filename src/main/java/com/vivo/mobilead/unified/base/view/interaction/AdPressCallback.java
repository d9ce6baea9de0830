package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

public class AdPressCallback {
    public void onLongPress(View view) {
        
    }
    public void onPressEnd(View view) {
        
    }
    public void onRelease() {
        
    }
}
