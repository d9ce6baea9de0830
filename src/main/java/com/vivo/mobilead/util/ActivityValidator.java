package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a window only over a context that can hold one: an Activity that is neither finishing nor
 * destroyed, or any other non-null context.
 */
public class ActivityValidator {
    public static Object showIfValid(ShowCallback arg0, Context arg1) {
        if (arg0 != null && isValid(arg1)) {
            arg0.show();
        }
        return null;
    }
    public static boolean isValid(Context arg0) {
        return arg0 instanceof Activity ? isValid((Activity) arg0) : arg0 != null;
    }
    public static Object runIfValid(ShowAction arg0, Context arg1) {
        if (arg0 != null && isValid(arg1)) {
            arg0.show();
        }
        return null;
    }
    public static boolean isValid(Activity arg0) {
        return arg0 != null && !arg0.isFinishing() && !arg0.isDestroyed();
    }
    public static boolean isFinishing(Context arg0) {
        return arg0 instanceof Activity && !isValid((Activity) arg0);
    }
    public static Object safeShow(ShowCallback arg0, Context arg1) {
        return showIfValid(arg0, arg1);
    }
}
