package com.vivo.mobilead.unified.base.countdown.clickview;

import android.content.Context;
import android.graphics.Bitmap;
import com.vivo.mobilead.unified.base.countdown.AdDialog;
import java.io.File;

public class AdRoundImageView {
    public AdRoundImageView(Context arg0, int arg1) {
    }
    public void setScaleType(ScaleType arg0) {
        
    }
    public void setOnTouchListener(AdDialog arg0) {
        
    }
    public AdRoundImageView setOnClickListener(OnClickListener arg0) {
        return this;
    }
    public void setImageBitmap(Bitmap arg0) {
        
    }
    public void setGifData(byte[] arg0, File arg1) {
        
    }
    public void setGifRoundWithOverlayColor(Object arg0) {
        
    }
    public static class ScaleType {
    }
    public static interface OnClickListener {
    }
}
