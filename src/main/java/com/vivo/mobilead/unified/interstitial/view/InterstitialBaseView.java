package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.widget.TextView;

public class InterstitialBaseView {
    public InterstitialBaseView(Context arg0) {
    }
    public void addView(TextView arg0, LayoutParams arg1) {
        
    }
}
