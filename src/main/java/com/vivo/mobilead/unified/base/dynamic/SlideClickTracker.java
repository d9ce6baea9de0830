package com.vivo.mobilead.unified.base.dynamic;

import android.util.Pair;
import android.view.View;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.view.slide.SlideListener;

public class SlideClickTracker {
    public SlideClickTracker(ViewBase arg0, View arg1) {
    }
    public double calculateMaxDistance(AdConfigInfo arg0) {
        return 0d;
    }
    public void setAdItem(AdConfigInfo arg0) {
        
    }
    public void setAdType(int arg0) {
        
    }
    public void setSlideListener(SlideListener arg0) {
        
    }
    public void setVafContext(VafContext arg0) {
        
    }
    public void setScale(float arg0) {
        
    }
    public void reset() {
        
    }
    public void addTouchPoint(Pair<Float,Float> arg0) {
        
    }
    public boolean isMinDistanceReached(double arg0) {
        return false;
    }
    public double calculateSlideAngle(AdConfigInfo arg0) {
        return 0d;
    }
    public boolean isWithinMaxDistance(double arg0) {
        return false;
    }
    public double calculateSlideAngle(AdBaseInfo arg0) {
        return 0d;
    }
    public void setMinSlideDistance(Object arg0) {
        
    }
    public void setMaxDistance(Object arg0) {
        
    }
}
