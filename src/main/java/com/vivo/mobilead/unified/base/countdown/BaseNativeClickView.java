package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.util.AttributeSet;

public class BaseNativeClickView {
    public BaseNativeClickView(Context arg0) {
    }
    public BaseNativeClickView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public void setInstallText(String arg0) {
        
    }
    public String getText() {
        return null;
    }
}
