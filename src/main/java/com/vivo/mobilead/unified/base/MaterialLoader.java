package com.vivo.mobilead.unified.base;

import com.vivo.ad.config.AdInfo;

public class MaterialLoader {
    public static MaterialLoader getInstance() {
        return null;
    }
    public Object forAd(AdInfo arg0) {
        return null;
    }
}
