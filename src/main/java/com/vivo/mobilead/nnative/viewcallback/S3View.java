package com.vivo.mobilead.nnative.viewcallback;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import java.io.File;
import org.json.JSONObject;

public interface S3View {
    public default void onClick(View view) {
        
    }
    public default void setIcon(Bitmap icon) {
        
    }
    public default void setTitle(String title) {
        
    }
    public default void setDesc(String desc) {
        
    }
    public default void setDownloadCount(String downloadCount) {
        
    }
    public default void setAppSize(long appSize) {
        
    }
    public default void setScore(float score) {
        
    }
    public default void setScoreState(boolean scoreState) {
        
    }
    public default void floatInstallButton() {
        
    }
    public default void setBtnText(AdInfo btnText) {
        
    }
    public default void setBtnClick(AdClickListener btnClick) {
        
    }
    public default void setBg(Bitmap bg) {
        
    }
    public default void setCloseClick(View.OnClickListener closeClick) {
        
    }
    public default void setBgClick(AdClickListener bgClick) {
        
    }
    public default void setRewardText(String rewardText) {
        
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
    public default void setIconData(byte[] arg0, File file) {
        
    }
    public default void setAdMarker(String arg0, String arg1, String arg2) {
        
    }
    public default void setAdData(AdInfo adInfo, boolean arg1, String arg2) {
        
    }
    public default void setAdInfo(AdInfo adInfo, String arg1) {
        
    }
    public default JSONObject getBtnCompntInfo() {
        return null;
    }
    public default boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
