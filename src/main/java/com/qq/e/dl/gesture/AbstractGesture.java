/*
 * Tracks a touch sequence for one configured item and decides whether the gesture fires, while
 * optionally dragging the view or drawing the finger's path. The constructor reads an enable flag
 * and a delay mode from the item's params and builds either a SlideHelper or a FreehandStroke,
 * never both. Each touch callback (down, move, restart, up) forwards to whichever of the two
 * exists and asks the subclass's checkTrigger whether the drag fires. A fired callback returns
 * Boolean.TRUE and any other outcome returns null. The active flag gates firing: with a positive
 * delay it starts false, becomes true on the first onTouchRestart, and resetActive restores it.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.stroke.FreehandStroke;
import com.qq.e.dl.stroke.StrokeDrawer;

import org.json.JSONObject;

abstract class AbstractGesture implements Gesture {
    private final ItemConfig config;
    private final FreehandStroke stroke;
    /**
     * True only when the param equals 1; it gates firing in onTouchMove and onTouchRestart but not
     * in onTouchUp.
     */
    private final boolean enabled;
    /**
     * Doubles as the delay: a positive value is both hasDelay and getDelay, while zero or negative
     * means no delay.
     */
    private final int mode;
    private final SlideHelper slider;

    /**
     * False while a delay is pending; only onTouchRestart sets it and resetActive clears it again.
     */
    private boolean active;

    public AbstractGesture(ItemConfig config) {
        this.config = config;
        JSONObject params = config.params;
        if (params != null && params.length() > 0) {
            enabled = params.optInt(decrypt_string.decrypt(new int[]{31590, 2, 11})) == 1;
            mode = params.optInt(decrypt_string.decrypt(new int[]{54816, 73, 77, 78, 68}), 0);
            // hasDelay reads mode, so mode must already be assigned when this runs.
            active = !hasDelay();
            slider = SlideHelper.create(params);
            // A stroke is only drawn when the item does not slide
            stroke = slider != null ? null : FreehandStroke.create(params);
        } else {
            // Without params nothing slides or draws, and onTouchMove can never fire.
            enabled = false;
            slider = null;
            stroke = null;
            mode = 0;
            // mode is 0 here, so active always starts true.
            active = !hasDelay();
        }
    }

    @Override
    public Boolean onTouchDown(View view, MotionEvent event, PointF startPoint) {
        // Each helper is null-checked because the constructor builds at most one of them.
        if (slider != null) {
            slider.onSlideStart(view, startPoint);
        }
        if (stroke != null) {
            stroke.startPath(view, event);
        }
        return null;
    }

    @Override
    public Boolean onTouchMove(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        // Example: with a delay mode of 500, active stays false until onTouchRestart, so earlier
        // moves only slide or draw and never fire.
        boolean passed = enabled && active && checkTrigger(view, event, startPoint, currentPoint);
        if (slider != null) {
            // A firing move settles the slide with its enter mode; otherwise the view keeps
            // following the finger.
            if (passed) {
                slider.onSlideEnd(true, view);
            } else {
                slider.onSlideMove(view, currentPoint);
            }
        }
        if (stroke != null) {
            if (passed) {
                stroke.clearPath(view, event);
            } else {
                stroke.extendPath(view, event);
            }
        }
        // Returns null rather than FALSE when the gesture did not fire.
        return passed ? Boolean.TRUE : null;
    }

    @Override
    public Boolean onTouchRestart(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        boolean triggered = false;
        // Only the first restart after a reset activates and checks; later restarts return null.
        if (!active) {
            active = true;
            triggered = enabled && checkTrigger(view, event, startPoint, currentPoint);
        }
        if (triggered) {
            if (slider != null) {
                slider.onSlideEnd(true, view);
            }
        }
        if (triggered) {
            if (stroke != null) {
                stroke.clearPath(view, event);
            }
        }
        return triggered ? Boolean.TRUE : null;
    }

    @Override
    public Boolean onTouchUp(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        // This check skips the enabled flag, so an active gesture can fire on release even with
        // enabled false.
        boolean triggered = active && checkTrigger(view, event, startPoint, currentPoint);
        if (slider != null) {
            // Called on every release; the flag picks the slide's enter or exit mode.
            slider.onSlideEnd(triggered, view);
        }
        if (stroke != null) {
            // The path is cleared on release whether or not the gesture fired.
            stroke.clearPath(view, event);
        }
        return triggered ? Boolean.TRUE : null;
    }

    @Override
    public boolean hasDelay() {
        return mode > 0;
    }

    @Override
    public int getDelay() {
        return mode <= 0 ? 0 : mode;
    }

    @Override
    public void resetActive() {
        active = !hasDelay();
    }

    @Override
    public boolean wantsMove() {
        // Move events are needed when the gesture can fire or when something has to follow the
        // finger.
        return enabled || slider != null || stroke != null;
    }

    @Override
    public ItemConfig getConfig() {
        return config;
    }

    @Override
    public StrokeDrawer getDelegate() {
        return stroke;
    }

    /**
     * Decides from the drag so far whether the gesture fires; called from move, restart and up.
     */
    abstract boolean checkTrigger(View view, MotionEvent event, PointF startPoint, PointF currentPoint);
}
