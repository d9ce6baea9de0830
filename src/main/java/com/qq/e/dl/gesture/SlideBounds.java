package com.qq.e.dl.gesture;

import android.view.View;

import com.qq.e.dl.expr.ExprParser;

import org.json.JSONArray;

/**
 * The translations a sliding view may take: insets [left, top, right, bottom] from the parent's
 * edges (lengths or percentages of the parent). Without insets the forward bounds leave the slide
 * free and the back bounds are the parent's edges.
 */
class SlideBounds {
    private final JSONArray insets;
    private final boolean forward;
    private float minX = -Float.MAX_VALUE;
    private float minY = -Float.MAX_VALUE;
    private float maxX = Float.MAX_VALUE;
    private float maxY = Float.MAX_VALUE;

    SlideBounds(JSONArray insets, boolean forward) {
        this.insets = insets;
        this.forward = forward;
    }

    /** Works the bounds out from the view's place in its parent. */
    void prepare(View view) {
        if (forward && (insets == null || insets.length() == 0)) {
            return;
        }
        View parent = (View) view.getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        minX = inset(0, width, height) - view.getLeft();
        minY = inset(1, width, height) - view.getTop();
        maxX = width - view.getRight() - inset(2, width, height);
        maxY = height - view.getBottom() - inset(3, width, height);
    }

    private int inset(int index, int width, int height) {
        if (insets == null || index >= insets.length()) {
            return 0;
        }
        return ExprParser.parse(insets.opt(index)).toExprResult().resolve(width, height);
    }

    float minX() {
        return minX;
    }

    float minY() {
        return minY;
    }

    float maxX() {
        return maxX;
    }

    float maxY() {
        return maxY;
    }
}
