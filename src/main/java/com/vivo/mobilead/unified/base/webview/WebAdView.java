package com.vivo.mobilead.unified.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import com.vivo.ad.click.AdTextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;

public class WebAdView {
    public WebAdView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public int getMaterialContainerHeight() {
        return 0;
    }
    public int getMaterialContainerWidth() {
        return 0;
    }
    public int[] getMinSize() {
        return null;
    }
    public void onContentShown() {
        
    }
    public GradientDrawable createRoundedBackground(float[] arg0) {
        return null;
    }
    public void initDimens(AdInfo arg0, AdParams arg1) {
        
    }
    public AdTextView createProgressView(Context arg0) {
        return null;
    }
    public void onBitmapLoaded(String arg0, Bitmap arg1) {
        
    }
}
