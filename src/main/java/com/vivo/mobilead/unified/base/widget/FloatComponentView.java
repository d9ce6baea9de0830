package com.vivo.mobilead.unified.base.widget;

import com.vivo.mobilead.unified.base.dynamic.ComponentAnimator;

public class FloatComponentView {
    public void setAnimator(ComponentAnimator arg0) {
        
    }
    public void setState(int arg0, boolean arg1) {
        
    }
    public static interface Builder {
    }
}
