package com.bytedance.adsdk.ugeno;

import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.element.Ripple;

/** What a widget's Android view reports back to the widget: attach state, show state, measure, layout and drawing. */
public interface ViewLifecycle {
    void onAttach();

    void onDetach();

    void onVisibilityChange(boolean isVisible);

    void onStartShow();

    void onEndShow();

    int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onLayout(int left, int top, int right, int bottom);

    void onDraw(Canvas canvas);

    void onDrawOverlay(Canvas canvas, Ripple overlay);

    void onDrawForeground(Canvas canvas);

    void onSizeChanged(int w, int h, int oldw, int oldh);
}
