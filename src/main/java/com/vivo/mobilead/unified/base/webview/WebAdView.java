package com.vivo.mobilead.unified.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.clickview.ClickableAdView;
import com.vivo.mobilead.unified.base.countdown.AdTextView;

public class WebAdView extends LinearLayout {
    public int densityScale;
    public AdWidgetClickListener clickListener;
    public AdInfo adInfo;
    public Object contentType;
    public Object materialContainer;
    public Object videoView;
    public Object adParams;
    public Object bottomInfoWidget;
    public Object adContext;
    public int adFeedbackView;
    public View closeButton;
    public Object container;
    public Object overlayImage;
    public WebAdView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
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
    public Object createVideoContainer() {
        return null;
    }
    public Object createVideoView() {
        return null;
    }
    public Object createImageContainer() {
        return null;
    }
    public ImageView createImageView() {
        return null;
    }
    public void loadMaterialImage(Object arg0) {
        
    }
    public void bindMaterialView(Object arg0, Object arg1) {
        
    }
    public void prepareMaterial(Object arg0) {
        
    }
    public View createAdMarkView(Object arg0, Object arg1) {
        return null;
    }
    public TextView createTitleView(int arg0, Object arg1) {
        return null;
    }
    public void addAppBackground(Object arg0, AdInfo arg1, String arg2) {
        
    }
    public void loadImage(ClickableAdView arg0, Object arg1) {
        
    }
    public void onMaterialLoaded(boolean arg0) {
        
    }
    public static interface AdWidgetClickListener {
    }
    public static class AdTextView {
    }
}
