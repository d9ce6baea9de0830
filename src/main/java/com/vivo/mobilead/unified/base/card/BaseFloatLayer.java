package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseFloatLayer extends RelativeLayout {
    public boolean fullscreenFlag;
    public Object adData;
    public Object appInfoView;
    public Object posId;
    public Object contentLayout;
    public Object rewardCloseView;
    public Context context;
    public boolean landscapeMode;
    public Object appInfoViewId;
    public Object dialogListener;
    public int showMode;
    public BaseFloatLayer(Context arg0) {
        super(arg0);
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
