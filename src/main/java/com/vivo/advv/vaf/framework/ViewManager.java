package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    public boolean rp2px(double arg0) {
        return false;
    }
    public void init(Context arg0, int arg1) {
        
    }
    public void setUedScreen(int arg0) {
        
    }
    public void getViewFactory() {
        
    }
    public void loadBinFileSync(String arg0) {
        
    }
}
