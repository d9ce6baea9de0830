package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.dl.stroke.StrokeDrawer;

/**
 * A gesture of a component's item: fed the touch sequence by TouchDispatcher. Each callback returns
 * TRUE when the gesture fired, FALSE when it failed and null when it has no result.
 */
interface Gesture {
    Boolean onTouchDown(View view, MotionEvent event, PointF startPoint);

    Boolean onTouchMove(View view, MotionEvent event, PointF startPoint, PointF currentPoint);

    Boolean onTouchUp(View view, MotionEvent event, PointF startPoint, PointF endPoint);

    /** Called once the delay after the down has passed. */
    Boolean onTouchRestart(View view, MotionEvent event, PointF downPoint, PointF currentPoint);

    boolean wantsMove();

    boolean hasDelay();

    int getDelay();

    void resetActive();

    /** What the gesture draws on the component, or null. */
    StrokeDrawer getDelegate();

    ItemConfig getConfig();
}
