package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.mobilead.base.TouchRelativeLayout;

/**
 * A touch-tracking layout that keeps the last press and release points in screen coordinates for
 * its subclass's click report, as BaseAdLayout does for the frame-based click views.
 */
public class BaseAdView extends TouchRelativeLayout {
    public int upX;
    public int upY;
    public int downX;
    public int downY;
    public BaseAdView(Context context, AttributeSet attributeSet, int arg2) {
        super(context, attributeSet, arg2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
