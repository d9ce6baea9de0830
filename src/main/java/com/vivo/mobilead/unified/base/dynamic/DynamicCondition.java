package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.config.AdInfo;

public class DynamicCondition {
    public void setAdInfo(AdInfo adInfo) {
        
    }
    public void setStyleCondition(Object styleCondition) {
        
    }
}
