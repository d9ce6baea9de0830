package com.vivo.mobilead.adinterface;

import android.graphics.drawable.Drawable;

public class PluginResoures {
    public static PluginResoures getInstance() {
        return null;
    }
}
