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
    public ComponentAnimator(Context context, AdInfo adInfo, FloatComponentView floatComponentView, ViewBase viewBase) {
    }
    public void setSlideDetector(SlideGestureDetector slideDetector) {
        
    }
    public void setClickListener(AdWidgetClickListener clickListener) {
        
    }
    public void setCallback(ComponentCallback callback) {
        
    }
    public void setVafContext(VafContext vafContext) {
        
    }
    public void setViewManager(ViewManager viewManager) {
        
    }
    public void setScale(float arg0, AdBaseInfo adBaseInfo) {
        
    }
    public void setRunning(boolean running) {
        
    }
}
