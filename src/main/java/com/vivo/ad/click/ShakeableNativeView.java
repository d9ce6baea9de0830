package com.vivo.ad.click;

import android.content.Context;
import android.widget.FrameLayout;

public class ShakeableNativeView extends FrameLayout {
    public ShakeableNativeView(Context arg0) {
        super(arg0);
    }
    private ShakeManager shakeManager;

    /** The shake manager runs while this view is on screen. */
    public void setShakeManager(ShakeManager arg0) {
        unregisterShake();
        shakeManager = arg0;
        if (shakeManager != null && isAttachedToWindow()) {
            shakeManager.start();
        }
    }

    public void unregisterShake() {
        if (shakeManager != null) {
            shakeManager.stop();
            shakeManager = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
    public void loop(boolean arg0) {
        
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
