package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Looks up the app's resources by name. */
public class ResourceNameUtils {
    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /** The id of the resource with the name, looked up among drawables, strings, ids, layouts and colors in turn; 0 when absent. */
    public static int getResId(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        for (String type : new String[]{"drawable", "string", "id", "layout", "color", "dimen", "style"}) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public static String getString(Context context, String name) {
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getColor(Context context, String name) {
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
