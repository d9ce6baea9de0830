package com.vivo.advv.vaf.virtualview.view.line;


public class NativeLine {
    public boolean getVisibility() {
        return false;
    }
    public void setVisibility(int arg0) {
        
    }
}
