package com.vivo.ad.click;

import android.content.Context;
import com.vivo.ad.config.AdInfo;

public class ProgressButton {
    public ProgressButton(Context arg0) {
    }
    public void setColorAndTextSize(int arg0, int arg1) {
        
    }
    public void setId(Object arg0) {
        
    }
    public void bindData(AdInfo arg0, Object arg1) {
        
    }
}
