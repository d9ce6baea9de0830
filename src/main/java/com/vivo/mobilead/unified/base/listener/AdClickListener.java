package com.vivo.mobilead.unified.base.listener;

import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

public class AdClickListener {
    public void onClick(View arg0, AdModel arg1) {
        
    }
    public void onAdClick(View arg0, AdInfo arg1, AdModel arg2, int arg3) {
        
    }
    public void onButtonClick(View arg0, AdInfo arg1, AdModel arg2, int arg3) {
        
    }
}
