package com.vivo.mobilead.unified.base.countdown.card;

import android.content.Context;
import android.widget.FrameLayout;

public class RewardCloseView extends FrameLayout {
    public RewardCloseView(Context arg0) {
        super(arg0);
    }
    public void applyStyle(String arg0, String arg1, String arg2) {
        
    }
    public void updateLayout(Context arg0, int arg1) {
        
    }
    public void setRewardCloseBg(Object arg0) {
        
    }
}
