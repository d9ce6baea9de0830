package com.vivo.mobilead.util.bitmap;

import com.vivo.ad.config.AdInfo;

public class AdBitmapCacheHelper {
    public static void cache(AdInfo adInfo) {
        
    }
}
