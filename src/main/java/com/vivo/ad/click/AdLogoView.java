package com.vivo.ad.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.vivo.ad.config.AdLayoutConfig;
import com.vivo.mobilead.base.TouchFrameLayout;

public class AdLogoView extends TouchFrameLayout implements View.OnClickListener {
    public Object clickListener;
    public AdLogoView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public AdLogoView(Context arg0) {
    }
    public void setDataToView(AdLayoutConfig arg0) {
        
    }
    public void setOnClickListener(OnClickListener arg0) {
        
    }
    public void onClick(View arg0) {
        
    }
}
