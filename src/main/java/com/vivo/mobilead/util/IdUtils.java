package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.vivo.ad.config.AdInfo;

public class IdUtils {
    public static int generateId() {
        return 0;
    }
    public static int generateViewId() {
        return 0;
    }
    public static Drawable getWindowBackground(Context arg0) {
        return null;
    }
    public static Drawable createWindowBackground(Context arg0) {
        return null;
    }
    public static void attachIds(AdInfo arg0, Object arg1) {
        
    }
}
