package com.vivo.ad.nativead;


public class NativeAdButton {
    public float getWidth() {
        return 0f;
    }
    public float getHeight() {
        return 0f;
    }
    public void invalidate() {
        
    }
    public void requestLayout() {
        
    }
    public int getContext() {
        return 0;
    }
    public boolean getBackground() {
        return false;
    }
    public void setBackground(Object arg0) {
        
    }
    public int getScrollX() {
        return 0;
    }
    public int getScrollY() {
        return 0;
    }
    public int getPaddingTop() {
        return 0;
    }
    public int getPaddingBottom() {
        return 0;
    }
    public int getPaddingLeft() {
        return 0;
    }
    public int getPaddingRight() {
        return 0;
    }
}
