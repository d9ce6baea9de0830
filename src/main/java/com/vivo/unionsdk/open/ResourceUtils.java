package com.vivo.unionsdk.open;

import android.content.Context;

public class ResourceUtils {
    /**
     * The icon for a shortcut whose rule has no icon: a drawable named after the shortcut if the
     * app has one, else the app's own icon.
     */
    public static int getIconDefaultResId(Context context, String name) {
        int id = 0;
        if (name != null) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        if (id == 0) {
            id = context.getApplicationInfo().icon;
        }
        return id != 0 ? id : android.R.drawable.sym_def_app_icon;
    }
}
