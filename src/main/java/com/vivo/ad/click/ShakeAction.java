package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.slide.SlideListener;

public class ShakeAction {
    public ShakeAction(Context arg0, com.vivo.ad.config.AdBaseInfo arg1, ShakeManager arg2, ShakeableNativeView arg3, com.vivo.mobilead.unified.base.template.callback.ComponentCallback arg4, Object arg5, boolean arg6) {
    }
    public void setTouchLocked(boolean arg0) {
        
    }
    public void onShake(AdModel arg0) {
        
    }
    public void onSlide(View arg0, AdModel arg1) {
        
    }
}
