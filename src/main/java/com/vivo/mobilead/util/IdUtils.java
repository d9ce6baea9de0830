package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;

public class IdUtils {
    public static Object generateId() {
        return null;
    }
    public static Object generateViewId() {
        return null;
    }
    public static Object getWindowBackground(Context arg0) {
        return null;
    }
    public static Object createWindowBackground(Context arg0) {
        return null;
    }
    public static void attachIds(AdInfo arg0, Object arg1) {
        
    }
}
