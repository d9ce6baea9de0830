package com.vivo.mobilead.nnative.viewcallback;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import java.io.File;
import org.json.JSONObject;

public interface S3View {
    public default void onClick(View arg0) {
        
    }
    public default void setIcon(Bitmap arg0) {
        
    }
    public default void setTitle(String arg0) {
        
    }
    public default void setDesc(String arg0) {
        
    }
    public default void setDownloadCount(String arg0) {
        
    }
    public default void setAppSize(long arg0) {
        
    }
    public default void setScore(float arg0) {
        
    }
    public default void setScoreState(boolean arg0) {
        
    }
    public default void floatInstallButton() {
        
    }
    public default void setBtnText(AdInfo arg0) {
        
    }
    public default void setBtnClick(AdClickListener arg0) {
        
    }
    public default void setBg(Bitmap arg0) {
        
    }
    public default void setCloseClick(View.OnClickListener arg0) {
        
    }
    public default void setBgClick(AdClickListener arg0) {
        
    }
    public default void setRewardText(String arg0) {
        
    }
    public default void stopCountdown() {
        
    }
    public default void bringControlsToFront() {
        
    }
    public default void applyRewardLayout() {
        
    }
    public default void startCountdown() {
        
    }
    public default View getView() {
        return null;
    }
    public default void setIconData(byte[] arg0, File arg1) {
        
    }
    public default void setAdMarker(String arg0, String arg1, String arg2) {
        
    }
    public default void setAdData(AdInfo arg0, boolean arg1, String arg2) {
        
    }
    public default void setAdInfo(AdInfo arg0, String arg1) {
        
    }
    public default JSONObject getBtnCompntInfo() {
        return null;
    }
    public default boolean onTouchEvent(MotionEvent arg0) {
        return false;
    }
}
