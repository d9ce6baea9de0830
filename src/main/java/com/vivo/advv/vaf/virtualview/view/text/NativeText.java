package com.vivo.advv.vaf.virtualview.view.text;


public class NativeText {
    public boolean getVisibility() {
        return false;
    }
    public void setVisibility(int arg0) {
        
    }
    public void setText(String arg0) {
        
    }
    public static interface VVLineHeightSpannableStringBuilder {
    }
}
