package com.vivo.advv.vaf.virtualview.core;

import com.vivo.mobilead.unified.base.widget.ComponentView;

public class Layout {
    public void addView(ComponentView arg0) {
        
    }
    public static class Params {
    }
}
