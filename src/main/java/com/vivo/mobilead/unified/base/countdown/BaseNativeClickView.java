package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.vivo.mobilead.base.TouchFrameLayout;

public class BaseNativeClickView extends TouchFrameLayout implements View.OnClickListener {
    public Object adClickListener;
    public Object clickListener;
    public Object clickState;
    public BaseNativeClickView(Context arg0) {
    }
    public BaseNativeClickView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public void setInstallText(String arg0) {
        
    }
    public String getText() {
        return null;
    }
    public void onClick(View arg0) {
        
    }
    public void updateClickInfo(ClickTracker arg0) {
        
    }
    public void updateClickState(Object arg0) {
        
    }
    public static class ClickTracker {
    }
}
