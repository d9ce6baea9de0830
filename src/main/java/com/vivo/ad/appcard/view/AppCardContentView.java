package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import java.io.File;

public class AppCardContentView {
    public AppCardContentView(Context arg0) {
    }
    public void setTitleTextSize(int arg0) {
        
    }
    public void setTitleTextColor(String arg0) {
        
    }
    public void setTitleTop(int arg0) {
        
    }
    public void setDescTextSize(int arg0) {
        
    }
    public void setDescTextColor(String arg0) {
        
    }
    public void setDownloadCountTextSize(int arg0) {
        
    }
    public void setDownloadTextColor(String arg0) {
        
    }
    public void setAppSizeTextColor(String arg0) {
        
    }
    public void setDownloadIcon(Drawable arg0) {
        
    }
    public void setScoreTextSizes(int arg0, int arg1) {
        
    }
    public void setLayoutParams(LayoutParams arg0) {
        
    }
    public void setIcon(Bitmap arg0) {
        
    }
    public void setTitle(String arg0) {
        
    }
    public void setDesc(String arg0) {
        
    }
    public void setDownloadCount(String arg0) {
        
    }
    public void setAppSize(long arg0) {
        
    }
    public void setScore(float arg0) {
        
    }
    public void setLlScoreState(boolean arg0) {
        
    }
    public LinearLayout getEndingCardBtnLayout() {
        return null;
    }
    public View getAdInstallView() {
        return null;
    }
    public int getTop() {
        return 0;
    }
    public void setBtnText(AdInfo arg0) {
        
    }
    public void setBtnClick(AdClickListener arg0) {
        
    }
    public void setIconClick(AdClickListener arg0) {
        
    }
    public void applyRewardLayout() {
        
    }
    public void setIconData(byte[] arg0, File arg1) {
        
    }
    public void setAdInfo(AdInfo arg0, String arg1, boolean arg2) {
        
    }
    public void setDescTop(int arg0) {
        
    }
    public void setScoreTop(int arg0) {
        
    }
    public void setInstallTop(int arg0) {
        
    }
    public void setInstallSize(int arg0, int arg1) {
        
    }
    public void setPadding(int arg0, int arg1, int arg2, int arg3) {
        
    }
    public static class LayoutParams {
    }
}
