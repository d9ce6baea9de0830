package com.vivo.mobilead.unified.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {
    /** The context's activity, or the context itself when it belongs to none. */
    public static Context getActivityContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** The activity a context is, or wraps; null when it belongs to none. */
    public static Activity getActivity(Context arg0) {
        Context context = arg0;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
