package com.vivo.mobilead.unified.base.interaction;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.widget.FloatComponentView;

public class AdComponentPresenter {
    public void bindViews(ViewBase arg0, FloatComponentView floatComponentView, ViewBase arg2) {
        
    }
    public void setRunning(boolean running) {
        
    }
    public void setStarted(boolean started) {
        
    }
}
