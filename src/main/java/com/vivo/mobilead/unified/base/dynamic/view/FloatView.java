package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.click.ShakeableNativeView;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.ad.config.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class FloatView {
    public void play() {
        
    }
    public void pause() {
        
    }
    public void setVisibility(int arg0) {
        
    }
    public void bindData(AdInfo arg0, ViewBase arg1, AdConfigInfo arg2) {
        
    }
    public ShakeableNativeView getNativeView() {
        return null;
    }
}
