package com.vivo.mobilead.unified.base.widget;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.lightcomponent.ComponentEventListener;

public class ComponentView {
    public void setVisibility(int arg0) {
        
    }
    public void refresh() {
        
    }
    public void setVideoAd(boolean arg0) {
        
    }
    public void bindData(AdInfo arg0, String arg1, BackUrlInfo arg2, int arg3, int arg4) {
        
    }
    public void pause() {
        
    }
    public void setPosition(int arg0) {
        
    }
    public void play() {
        
    }
    public void destroy() {
        
    }
    public void setActive(boolean arg0) {
        
    }
    public void setMuted(boolean arg0) {
        
    }
    public void setMode(int arg0) {
        
    }
    public void setListener(ComponentEventListener arg0) {
        
    }
    public void setComLayoutParams(Params arg0) {
        
    }
    public static interface ComponentViewBuilder {
    }
    public static interface Builder {
    }
    public static class Params {
    }
}
