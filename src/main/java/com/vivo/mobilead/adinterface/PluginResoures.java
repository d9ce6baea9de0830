package com.vivo.mobilead.adinterface;

import android.graphics.drawable.Drawable;

public class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();
    public static PluginResoures getInstance() {
        return INSTANCE;
    }
}
