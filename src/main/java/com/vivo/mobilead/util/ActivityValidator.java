package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a window only over a context that can hold one: an Activity that is neither finishing nor
 * destroyed, or any other non-null context.
 */
public class ActivityValidator {
    public static Object showIfValid(ShowCallback showCallback, Context context) {
        if (showCallback != null && isValid(context)) {
            showCallback.show();
        }
        return null;
    }
    public static boolean isValid(Context context) {
        return context instanceof Activity ? isValid((Activity) context) : context != null;
    }
    public static Object runIfValid(ShowAction showAction, Context context) {
        if (showAction != null && isValid(context)) {
            showAction.show();
        }
        return null;
    }
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
    public static boolean isFinishing(Context context) {
        return context instanceof Activity && !isValid((Activity) context);
    }
    public static Object safeShow(ShowCallback showCallback, Context context) {
        return showIfValid(showCallback, context);
    }
}
