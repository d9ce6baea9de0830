package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.view.View;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;

public class VafContext {
    public VafContext(Context arg0) {
    }
    public ViewManager getViewManager() {
        return null;
    }
    public VafContext forViewConstruction() {
        return null;
    }
    public Object getDynamicCondition() {
        return null;
    }
    public StringLoader getStringLoader() {
        return null;
    }
    public void setDynamicCondition(DynamicCondition arg0) {
        
    }
    public View getContainerService() {
        return null;
    }
    public void setImageLoaderAdapter(DefaultImageLoaderAdapter arg0) {
        
    }
    public static class DefaultImageLoaderAdapter {
    }
}
