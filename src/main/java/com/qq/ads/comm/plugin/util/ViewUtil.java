package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers: detaching, visibility and coverage on screen, z-order. */
public final class ViewUtil {
    /** Detaches the view from its parent, when it has one. */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Share of the view's area that is on screen, from 0 to 1. */
    public static float getVisibleRatio(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        return (float) rect.width() * rect.height() / ((float) view.getWidth() * view.getHeight());
    }

    /** True when at least percent of the view is on screen (and, when mustBeShown, it is shown). */
    public static boolean isViewVisible(Context context, View view, int percent, boolean mustBeShown) {
        if (view == null || (mustBeShown && !view.isShown())) {
            return false;
        }
        return getVisibleRatio(view) * 100 >= percent;
    }

    /**
     * First: at least percent of the view is on screen and, when minArea is not negative, the
     * visible area holds at least minArea pixels. Second: the visible percent.
     */
    public static Pair<Boolean, Integer> checkVisibility(View view, int percent, int minArea) {
        float ratio = getVisibleRatio(view);
        int visiblePercent = (int) (ratio * 100);
        boolean visible = ratio > 0 && visiblePercent >= percent;
        if (visible && minArea >= 0) {
            visible = ratio * view.getWidth() * view.getHeight() >= minArea;
        }
        return new Pair<>(visible, visiblePercent);
    }

    /**
     * First: the views drawn above this one (later siblings of it and of its ancestors) cover at
     * least percent of its visible area. Second: the covered percent.
     */
    public static Pair<Boolean, Integer> checkCovered(View view, int percent) {
        Rect visible = new Rect();
        if (view == null || !view.getGlobalVisibleRect(visible) || visible.isEmpty()) {
            return new Pair<>(true, 100);
        }
        long area = (long) visible.width() * visible.height();
        long covered = 0;
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
                View sibling = group.getChildAt(i);
                Rect r = new Rect();
                if (sibling.getVisibility() == View.VISIBLE && sibling.getGlobalVisibleRect(r)
                        && r.intersect(visible)) {
                    covered = Math.max(covered, (long) r.width() * r.height());
                }
            }
            child = group;
            parent = group.getParent();
        }
        int coveredPercent = (int) (covered * 100 / area);
        return new Pair<>(coveredPercent >= percent, coveredPercent);
    }

    /** The topmost ancestor view of the view, at most maxDepth levels up. */
    public static View findAncestor(Context context, View view, int maxDepth) {
        View result = view;
        ViewParent parent = view == null ? null : view.getParent();
        for (int i = 0; i < maxDepth && parent instanceof View; i++) {
            result = (View) parent;
            parent = parent.getParent();
        }
        return result;
    }

    /** Places a full-screen ad's layer (end card, landing page) on its z-order among its siblings. */
    public static void setZOrder(View view, int z) {
        if (view != null) {
            view.setZ(z);
        }
    }
}
