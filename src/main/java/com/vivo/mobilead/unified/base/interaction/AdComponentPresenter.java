package com.vivo.mobilead.unified.base.interaction;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.widget.FloatComponentView;

public class AdComponentPresenter {
    public void bindViews(ViewBase arg0, FloatComponentView arg1, ViewBase arg2) {
        
    }
    public void setRunning(boolean arg0) {
        
    }
    public void setStarted(boolean arg0) {
        
    }
}
