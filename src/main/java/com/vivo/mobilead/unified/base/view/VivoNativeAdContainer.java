package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.ImageView;

public class VivoNativeAdContainer {
    public Context getContext() {
        return null;
    }
    public void removeView(ImageView imageView) {
        
    }
    public void addView(ImageView imageView) {
        
    }
}
