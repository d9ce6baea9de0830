package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.click.ShakeableNativeView;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.ad.config.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class FloatView extends NativeImage {
    public FloatView(VafContext vafContext, ViewCache viewCache) {
        super(vafContext, viewCache);
    }
    public void play() {
        
    }
    public void pause() {
        
    }
    public void bindData(AdInfo adInfo, ViewBase viewBase, AdConfigInfo adConfigInfo) {
        
    }
}
