package com.vivo.mobilead.base;

import android.content.Context;

public class IconView {
    public IconView(Context arg0) {
    }
    public void setLayoutParams(LayoutParams arg0) {
        
    }
    public void setVisibility(int arg0) {
        
    }
    public void setClickable(boolean arg0) {
        
    }
    public void setOnClickListener(OnClickListener arg0) {
        
    }
    public void setBackgroundDrawable(Object arg0) {
        
    }
    public static class LayoutParams {
    }
    public static interface OnClickListener {
    }
}
