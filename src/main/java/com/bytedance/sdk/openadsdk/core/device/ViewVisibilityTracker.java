package com.bytedance.sdk.openadsdk.core.device;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.interaction.VisibilityCallback;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Checks whether an ad container shows on screen once it has been laid out: a container seen
 * showing is marked, and the callback is told after each check, marked or not.
 */
public final class ViewVisibilityTracker {
    private static final Map<ViewGroup, Boolean> marked = Collections.synchronizedMap(new WeakHashMap<ViewGroup, Boolean>());

    private ViewVisibilityTracker() {
    }

    /** Posts one check of the group; nothing happens when the group is already gone. */
    public static void registerGroupCallback(final WeakReference<ViewGroup> groupRef, final VisibilityCallback callback) {
        ViewGroup group = groupRef == null ? null : groupRef.get();
        if (group == null || callback == null) {
            return;
        }
        group.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup current = groupRef.get();
                if (current == null) {
                    return;
                }
                if (current.isShown() && current.getGlobalVisibleRect(new Rect())) {
                    marked.put(current, Boolean.TRUE);
                }
                callback.onVisible();
            }
        });
    }

    /** Whether a check has seen the group showing on screen. */
    public static boolean isVisibilityMarked(ViewGroup group) {
        return group != null && Boolean.TRUE.equals(marked.get(group));
    }
}
