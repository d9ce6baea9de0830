package com.vivo.ad.click;

import android.content.Context;
import android.widget.FrameLayout;

public class ShakeableNativeView extends FrameLayout {
    public ShakeableNativeView(Context arg0) {
        super(arg0);
    }
    public void setShakeManager(ShakeManager arg0) {
        
    }
    public void unregisterShake() {
        
    }
    public void loop(boolean arg0) {
        
    }
    public boolean isAttachedToWindow() {
        return false;
    }
    public boolean getDrawable() {
        return false;
    }
    public void setOnCompositionLoadedListener(OnCompositionLoadedListener arg0) {
        
    }
    public void setAnimation(Object arg0, String arg1) {
        
    }
    public void setScaleType(ScaleType arg0) {
        
    }
    public static class ScaleType {
    }
    public static interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean arg0);
    }
}
