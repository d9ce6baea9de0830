package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

public class NativeViewBase {
    public NativeViewBase(VafContext arg0, ViewCache arg1) {
    }
    public void onParseValueFinished(float arg0) {
        
    }
    public boolean setAttribute(int arg0, String arg1) {
        return false;
    }
    public boolean setAttribute(int arg0, int arg1) {
        return false;
    }
    public boolean setAttribute(int arg0, float arg1) {
        return false;
    }
    public boolean setRPAttribute(int arg0, int arg1) {
        return false;
    }
    public boolean setRPAttribute(int arg0, float arg1) {
        return false;
    }
    public void reset() {
        
    }
}
