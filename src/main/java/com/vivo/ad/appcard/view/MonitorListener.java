package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Backgrounds of the end card's controls.
 */
public class MonitorListener {
    /** A rounded gradient (radius in dp, start and end colours) at the given opacity (0 to 1). */
    public static Drawable createBackground(Context context, float arg1, String arg2, String arg3, float arg4) {
        Drawable drawable = DrawableUtils.createGradientBackground(context, arg1, arg2, arg3);
        drawable.setAlpha((int) (arg4 * 255));
        return drawable;
    }
}
