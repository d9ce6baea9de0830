package com.vivo.mobilead.video;

import android.content.Context;
import android.widget.FrameLayout;
import com.vivo.ad.config.AdInfo;

public class BaseVideoView extends FrameLayout {
    public BaseVideoView(Context arg0) {
    }
    public int getCurrentPosition() {
        return 0;
    }
    public int getDuration() {
        return 0;
    }
    public int getLastCurrentPosition() {
        return 0;
    }
    public void pauseVideo() {
        
    }
    public void release() {
        
    }
    public void resumeVideo() {
        
    }
    public void onWindowFocusChanged(boolean arg0) {
        
    }
    public void setNeedLooper(boolean arg0) {
        
    }
    public void setMediaCallback(MediaCallback arg0) {
        
    }
    public void setOnTouchListenerIntercept(boolean arg0) {
        
    }
    public void initViews() {
        
    }
    public void bindData(AdInfo arg0) {
        
    }
    public void afterInitViews() {
        
    }
}
