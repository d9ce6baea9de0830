package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.config.AdInfo;

public class DynamicCondition {
    public void setAdInfo(AdInfo arg0) {
        
    }
    public void setStyleCondition(Object arg0) {
        
    }
}
