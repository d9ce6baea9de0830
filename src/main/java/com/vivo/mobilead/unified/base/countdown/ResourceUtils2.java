package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;

public class ResourceUtils2 {
    public static Object loadDrawable(Context arg0, String arg1) {
        return null;
    }
}
