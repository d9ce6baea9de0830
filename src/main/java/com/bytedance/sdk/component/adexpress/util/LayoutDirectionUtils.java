package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;
import android.view.View;

/** Whether a context lays out right to left. */
public class LayoutDirectionUtils {
    public static boolean isRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
