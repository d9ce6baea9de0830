package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.ImageView;

public class VivoNativeAdContainer {
    public Context getContext() {
        return null;
    }
    public void removeView(ImageView arg0) {
        
    }
    public void addView(ImageView arg0) {
        
    }
}
