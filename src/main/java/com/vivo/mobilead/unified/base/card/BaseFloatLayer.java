package com.vivo.mobilead.unified.base.card;

import android.content.Context;

public class BaseFloatLayer {
    public BaseFloatLayer(Context arg0) {
    }
    public void onAdShown() {
        
    }
    public void onPortraitLayout() {
        
    }
    public void resetBackground() {
        
    }
    public void layoutLandscape() {
        
    }
    public void layoutPortrait() {
        
    }
    public void showAppInfo() {
        
    }
    public void hideAppInfo() {
        
    }
}
