package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.base.TouchFrameLayout;

/**
 * A touch-tracking layout that keeps the last press and release points in screen coordinates for
 * its subclass's click report.
 */
public class BaseAdLayout extends TouchFrameLayout implements View.OnClickListener {
    protected int upX;
    protected int upY;
    protected int downX;
    protected int downY;

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    @Override
    public void onClick(View v) {
    }
}
