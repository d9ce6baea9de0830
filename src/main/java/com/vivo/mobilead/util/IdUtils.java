package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.vivo.ad.config.AdInfo;

public class IdUtils {
    /** A fresh id for a view built in code, so that layout rules can name it. */
    public static int generateId() {
        return View.generateViewId();
    }
    public static int generateViewId() {
        return View.generateViewId();
    }
    public static Drawable getWindowBackground(Context context) {
        return null;
    }
    public static Drawable createWindowBackground(Context context) {
        return null;
    }
    public static void attachIds(AdInfo adInfo, Object arg1) {
        
    }
}
