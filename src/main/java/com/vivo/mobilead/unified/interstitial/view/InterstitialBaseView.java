package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.vivo.mobilead.base.TouchFrameLayout;

public class InterstitialBaseView extends TouchFrameLayout implements View.OnClickListener {
    public Object adClickListener;
    public InterstitialBaseView(Context arg0) {
    }
    public void addView(TextView arg0, LayoutParams arg1) {
        
    }
    public void onClick(View arg0) {
        
    }
}
