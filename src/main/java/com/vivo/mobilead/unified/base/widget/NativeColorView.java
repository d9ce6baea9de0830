package com.vivo.mobilead.unified.base.widget;


public class NativeColorView {
    public NativeColorView(Object arg0) {
    }
    public void setViewBase(ColorWidget arg0) {
        
    }
    public void setOpacity(float arg0) {
        
    }
    public void setColor(int arg0) {
        
    }
    public void setDynamicCondition(Object arg0) {
        
    }
    public void setClickArea(Object arg0) {
        
    }
}
