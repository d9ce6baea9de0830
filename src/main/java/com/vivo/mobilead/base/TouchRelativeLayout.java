/*
 * A RelativeLayout that gives each dispatched touch event to a ClickTracker and stores the local
 * and raw coordinates of the latest ACTION_UP. The remaining getters return the tracker's data,
 * resetting it on each read, along with the effective visibility, alpha, overlap and visible
 * screen rectangle derived through ViewUtils.
 */
package com.vivo.mobilead.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.dialog.ClickTrackable;
import com.vivo.mobilead.model.ClickTracker;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONArray;

public class TouchRelativeLayout extends RelativeLayout implements ClickTrackable{
    private final ClickTracker clickInfo = new ClickTracker();
    protected int touchX = 0;
    protected int touchY = 0;
    protected int rawTouchX = 0;
    protected int rawTouchY = 0;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this two-argument constructor, so the layout can be declared in layout
     * files.
     */
    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21, so this constructor
     * needs that level or above.
     */
    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker is fed before the children get the event, so touches a child consumes are
        // still counted.
        clickInfo.onTouchEvent(ev);
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            // These fields change only on a finger lift, with float positions truncated, so 40.9
            // becomes 40; they read 0 until the first lift.
            this.touchX = (int) ev.getX();
            this.touchY = (int) ev.getY();
            this.rawTouchX = (int) ev.getRawX();
            this.rawTouchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ClickTracker getClickInfo() {
        // Every read both copies and clears the tracker, so only the first caller after a gesture
        // gets its data.
        return clickInfo.copyAndReset();
    }

    public int getVisible() {
        return ViewUtils.getEffectiveVisibility(this);
    }

    public JSONArray getAreaCover() {
        return ViewUtils.getOverlapInfo(this);
    }

    public Rect getLocation() {
        Rect l = new Rect();
        // Only the rect is kept; the boolean that getGlobalVisibleRect returns is ignored.
        getGlobalVisibleRect(l);
        return l;
    }

    public int getViewAlpha() {
        return ViewUtils.getEffectiveAlpha(this);
    }
}
