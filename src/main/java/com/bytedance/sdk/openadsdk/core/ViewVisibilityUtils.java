package com.bytedance.sdk.openadsdk.core;

import android.graphics.Rect;
import android.view.View;

/** Whether an ad's view really shows on screen. */
public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {
    }

    /**
     * True when the view is shown in a visible window and at least {@code minPercent} % of its area,
     * and at least {@code minSidePx} pixels each way, are on screen.
     */
    public static boolean isViewVisible(View view, int minPercent, int minSidePx) {
        if (view == null || !view.isShown() || view.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        Rect rect = new Rect();
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        if (rect.width() < minSidePx || rect.height() < minSidePx) {
            return false;
        }
        return (long) rect.width() * rect.height() * 100 >= area * minPercent;
    }
}
