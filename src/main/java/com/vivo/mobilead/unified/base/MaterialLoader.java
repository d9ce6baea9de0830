package com.vivo.mobilead.unified.base;

import com.vivo.ad.config.AdInfo;

public class MaterialLoader {
    public static MaterialLoader getInstance() {
        return null;
    }
    public MaterialLoader forAd(AdInfo arg0) {
        return null;
    }
    public Object withTimeout(long arg0) {
        return null;
    }
}
