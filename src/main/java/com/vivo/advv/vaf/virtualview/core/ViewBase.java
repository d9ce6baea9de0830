package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;
import android.view.View;

public class ViewBase {
    public void setVisibility(int arg0) {
        
    }
    public ViewBase findViewBaseByName(String arg0) {
        return null;
    }
    public View getNativeView() {
        return null;
    }
    public void setBackground(int arg0) {
        
    }
    public Object getClickArea() {
        return null;
    }
    public Layout.Params getComLayoutParams() {
        return null;
    }
    public int getBackground() {
        return 0;
    }
    public boolean getVisibility() {
        return false;
    }
    public void getViewCache() {
        
    }
    public boolean getParent() {
        return false;
    }
    public Object getComMeasuredHeight() {
        return null;
    }
    public void setAutoDimX(int arg0) {
        
    }
    public void setAutoDimY(int arg0) {
        
    }
    public void setComLayoutParams(Params arg0) {
        
    }
    public static interface IBuilder {
        ViewBase build(VafContext arg0, ViewCache arg1);
    }
    public static class Params {
    }
}
