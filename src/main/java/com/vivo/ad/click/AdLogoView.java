package com.vivo.ad.click;

import android.content.Context;
import android.util.AttributeSet;
import com.vivo.ad.config.AdLayoutConfig;

public class AdLogoView {
    public AdLogoView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public AdLogoView(Context arg0) {
    }
    public void setDataToView(AdLayoutConfig arg0) {
        
    }
    public void setOnClickListener(OnClickListener arg0) {
        
    }
}
