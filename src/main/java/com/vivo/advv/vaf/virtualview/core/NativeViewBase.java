package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

public class NativeViewBase extends ViewBase {
    public Object __mNative;
    public Object mClickArea;
    public int mGravity;
    public int mScaleFactor;
    public int mBorderTopLeftRadius;
    public int mBorderTopRightRadius;
    public int mBorderBottomLeftRadius;
    public int mBorderBottomRightRadius;
    public Object mViewCache;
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
    public boolean isRtl() {
        return false;
    }
    public int rp2px(int arg0) {
        return 0;
    }
    public int rp2px(float arg0) {
        return 0;
    }
}
