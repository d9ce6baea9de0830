package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewParent;
import android.widget.TextView;

public class AdTextView extends TextView {
    public AdTextView(Context arg0) {
        super(arg0);
    }
    public void setBackgroundStyle(int arg0, float[] arg1) {
        
    }
    public void setTextStyle(int arg0, int arg1) {
        
    }
    public void setData(Bitmap arg0, String arg1, String arg2) {
        
    }
    public void setRoundBackground(int arg0, float[] arg1) {
        
    }
    public void setTextSizeAndColor(int arg0, int arg1) {
        
    }
    public void setContent(Bitmap arg0, String arg1, String arg2, boolean arg3) {
        
    }
    public void setPadding(int arg0, int arg1, int arg2, int arg3) {
        
    }
    public static class LayoutParams {
    }
}
