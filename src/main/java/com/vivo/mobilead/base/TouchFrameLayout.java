/*
 * A FrameLayout that passes every dispatched touch event to a ClickTracker and records where the
 * last ACTION_UP landed, both view-local and screen-raw. getClickInfo hands out the tracked data
 * and resets it, and the other getters report on-screen rect, visibility, alpha and overlap
 * through ViewUtils.
 */
package com.vivo.mobilead.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.dialog.ClickTrackable;
import com.vivo.mobilead.model.ClickTracker;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONArray;

public class TouchFrameLayout extends FrameLayout implements ClickTrackable{
    private final ClickTracker clickInfo = new ClickTracker();
    protected int touchX = 0;
    protected int touchY = 0;
    protected int rawTouchX = 0;
    protected int rawTouchY = 0;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each event before children do, including events a child later consumes.
        clickInfo.onTouchEvent(ev);
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            this.touchX = (int) ev.getX();
            // The float coordinates are truncated toward zero by the cast, so 12.7 is stored as
            // 12.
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
        // Each call returns a snapshot and clears the tracker, so a second call with no new
        // touches gets the reset state.
        return clickInfo.copyAndReset();
    }

    public int getVisible() {
        return ViewUtils.getEffectiveVisibility(this);
    }

    public Rect getLocation() {
        Rect l = new Rect();
        // Only the filled rect is returned; the boolean that getGlobalVisibleRect returns is not
        // used.
        getGlobalVisibleRect(l);
        return l;
    }

    public int getViewAlpha() {
        return ViewUtils.getEffectiveAlpha(this);
    }
}
