/*
 * A LinearLayout that records each touch event in a ClickTracker and keeps the coordinates of the
 * most recent ACTION_UP, both relative to itself and raw on screen. The getters expose a
 * take-and-reset copy of the tracker plus visibility, alpha, overlap and on-screen bounds computed
 * by ViewUtils.
 */
package com.vivo.mobilead.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.dialog.ClickTrackable;
import com.vivo.mobilead.model.ClickTracker;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONArray;

public class TouchLinearLayout extends LinearLayout implements ClickTrackable{
    private final ClickTracker clickInfo = new ClickTracker();
    protected int touchX = 0;
    protected int touchY = 0;
    protected int rawTouchX = 0;
    protected int rawTouchY = 0;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the children receive the event, so touches a child consumes are still
        // tracked.
        clickInfo.onTouchEvent(ev);
        // Only a finger lift updates the four fields; down and move events leave the previous
        // values in place, which are 0 until the first up.
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            this.touchX = (int) ev.getX();
            this.touchY = (int) ev.getY();
            this.rawTouchX = (int) ev.getRawX();
            this.rawTouchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public JSONArray getAreaCover() {
        return ViewUtils.getOverlapInfo(this);
    }

    @Override
    public ClickTracker getClickInfo() {
        // Reading the tracker resets it, so two consecutive reads do not return the same data.
        return clickInfo.copyAndReset();
    }

    public int getVisible() {
        return ViewUtils.getEffectiveVisibility(this);
    }

    public Rect getLocation() {
        Rect l = new Rect();
        // The visibility result of getGlobalVisibleRect is discarded; callers get only the rect it
        // wrote.
        getGlobalVisibleRect(l);
        return l;
    }

    public int getViewAlpha() {
        return ViewUtils.getEffectiveAlpha(this);
    }
}
