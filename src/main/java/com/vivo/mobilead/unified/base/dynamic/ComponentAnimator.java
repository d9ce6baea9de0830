package com.vivo.mobilead.unified.base.dynamic;

import android.content.Context;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamic2.SlideGestureDetector;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.template.callback.ComponentCallback;
import com.vivo.mobilead.unified.base.widget.FloatComponentView;

public class ComponentAnimator {
    public ComponentAnimator(Context arg0, AdInfo arg1, FloatComponentView arg2, ViewBase arg3) {
    }
    public void setSlideDetector(SlideGestureDetector arg0) {
        
    }
    public void setClickListener(AdWidgetClickListener arg0) {
        
    }
    public void setCallback(ComponentCallback arg0) {
        
    }
    public void setVafContext(VafContext arg0) {
        
    }
    public void setViewManager(ViewManager arg0) {
        
    }
    public void setScale(float arg0, AdBaseInfo arg1) {
        
    }
    public void setRunning(boolean arg0) {
        
    }
}
