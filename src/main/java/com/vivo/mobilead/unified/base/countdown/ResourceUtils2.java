package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils2 {
    public static Drawable loadDrawable(Context arg0, String arg1) {
        return null;
    }
}
