package com.vivo.ad.appcard.view;

import android.content.Context;

public class MonitorListener {
    public static Object createBackground(Context arg0, float arg1, String arg2, String arg3, float arg4) {
        return null;
    }
}
