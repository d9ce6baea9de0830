package com.vivo.mobilead.unified.base.widget;


public class TouchArea {
    public boolean isRealVisible() {
        return false;
    }
    public boolean containsPoint(float arg0, float arg1) {
        return false;
    }
}
