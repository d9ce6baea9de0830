package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MonitorListener {
    public static Drawable createBackground(Context arg0, float arg1, String arg2, String arg3, float arg4) {
        return null;
    }
}
