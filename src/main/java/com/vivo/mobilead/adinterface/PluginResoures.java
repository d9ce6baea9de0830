package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Resources of the ad SDK: they are the app's own resources here (no separate plugin apk). */
public class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();
    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
