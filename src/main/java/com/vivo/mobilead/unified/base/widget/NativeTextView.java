package com.vivo.mobilead.unified.base.widget;

import android.graphics.Bitmap;
import java.io.File;

public class NativeTextView {
    public NativeTextView(Object arg0) {
    }
    public void setViewBase(TextWidget arg0) {
        
    }
    public void setMaxEms(int arg0) {
        
    }
    public void setMaxWidth(int arg0) {
        
    }
    public void setMaxHeight(int arg0) {
        
    }
    public void setBorderTopLeftRadius(int arg0) {
        
    }
    public void setBorderTopRightRadius(int arg0) {
        
    }
    public void setBorderBottomLeftRadius(int arg0) {
        
    }
    public void setBorderBottomRightRadius(int arg0) {
        
    }
    public void setTextColor(int arg0) {
        
    }
    public void setPaintFlags(int arg0) {
        
    }
    public void setTypefaceStyle(Object arg0, int arg1) {
        
    }
    public void setLines(int arg0) {
        
    }
    public void setEllipsize(TruncateAt arg0) {
        
    }
    public void setGravity(int arg0) {
        
    }
    public void setLineSpacingValues(float arg0, float arg1) {
        
    }
    public void setMaxLines(int arg0) {
        
    }
    public void setText(CharSequence arg0) {
        
    }
    public void setTvBg(int arg0) {
        
    }
    public void setPicBg(Bitmap arg0) {
        
    }
    public void setFileBg(byte[] arg0, File arg1) {
        
    }
    public void setDynamicCondition(Object arg0) {
        
    }
    public void setClickArea(Object arg0) {
        
    }
    public void setTextSizeWithUnit(int arg0, int arg1) {
        
    }
    public static class TruncateAt {
    }
}
