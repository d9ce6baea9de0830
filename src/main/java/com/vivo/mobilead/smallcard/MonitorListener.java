package com.vivo.mobilead.smallcard;

import com.vivo.ad.config.AdInfo;

public class MonitorListener {
    public void onFailure() {
        
    }
    public void onSuccess(SmallCard smallCard, AdInfo adInfo) {
        
    }
}
