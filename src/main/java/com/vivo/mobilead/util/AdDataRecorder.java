package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class AdDataRecorder {
    public static void record(AdInfo adInfo) {
        
    }
}
