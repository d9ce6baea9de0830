/*
 * Decides whether touches on an ad view count as clicks, using a click state taken from the ad and
 * optional direction ranges from its channel resource. On down the listener records the origin and
 * may stop the parent from intercepting. On move in state 2, it checks once whether the drag went
 * past the pixel threshold in an allowed direction. On up it performs the click according to the
 * state and may reset the state to 0 through resetState, which notifies the holder's callback.
 * Once disabled, it ignores every event.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.gesture.TouchDispatcher;
import com.qq.e.dl.support.DisplayUtil;

import org.json.JSONArray;

public class AngleTouchListener implements View.OnTouchListener {
    private final MonitorListener holder;
    private final AdData ad;
    private final int threshold;
    private boolean disabled;
    /**
     * State 0 clicks on every up without resetting. State 1 clicks and then resets. State 2
     * clicks, and then resets, only when the up point's direction from the down point falls in a
     * range. Any other value behaves like 0.
     */
    private int clickState;
    private int rangeCount;
    /**
     * Flat pairs of start and end degrees, which stay empty unless the channel supplies items.
     */
    private int[] angleRanges = new int[0];
    private float downX;
    private float downY;
    private boolean moved;

    public AngleTouchListener(AdData ad, int thresholdDp, MonitorListener holder) {
        this.ad = ad;
        this.threshold = DisplayUtil.dpToPx(thresholdDp);
        this.holder = holder;
        this.clickState = ad.getLayerCount();
        CachedResource resource = ad.getChannel();
        if (resource != null) {
            JSONArray items = resource.getItems();
            // Pairs are rounded up, so 3 items give 2 ranges. The missing end of the last range
            // falls back to 360 through optInt, and a missing start falls back to 0.
            this.rangeCount = items == null ? 0 : (items.length() + 1) / 2;
            if (this.rangeCount > 0) {
                this.angleRanges = new int[this.rangeCount * 2];

                // Each range is stored as a pair of start and end angles in degrees.
                for (int index = 0; index < this.rangeCount; ++index) {
                    this.angleRanges[index * 2] = this.rangeCount > 0 ? items.optInt(index * 2, 0) : 0;
                    this.angleRanges[index * 2 + 1] = this.rangeCount > 0 ? items.optInt(index * 2 + 1, 360) : 360;
                }
            }
        }

    }

    /**
     * Does nothing until the ad reports load ready, so the state stays and the callback isn't
     * told, and the next up repeats the same handling.
     */
    private void resetState() {
        if (this.ad.isLoadReady()) {
            this.clickState = 0;
            UnifiedAdController.Callback callback = this.holder.callback;
            if (callback != null) {
                callback.onClickHandled();
            }
        }

    }

    private boolean isInAngleRange(float x, float y) {
        double angle = Double.NaN;
        float dx = x - this.downX;
        float dy = y - this.downY;
        if (dx != 0.0F || dy != 0.0F) {
            // Screen y grows downward, so angles run clockwise on screen: dx 0, dy 10 gives 90,
            // and dx -10, dy 0 gives 180.
            angle = Math.atan2(dy, dx) / 3.141592653589793D * 180.0D;
            if (angle < 0.0D) {
                angle += 360.0D;
            }
        }

        // With no movement the angle stays NaN and any configured range accepts it. With no ranges
        // the loop doesn't run and the result is false.
        for (int index = 0; index < this.rangeCount; ++index) {
            int offset = index * 2;
            if (Double.isNaN(angle)) {
                return true;
            }

            int start = this.angleRanges[offset];
            int end = this.angleRanges[offset + 1];
            // Start 300 with end 60 accepts 350 and 30 but not 180. When start equals end, the
            // wrap branch accepts every angle.
            if (start < end) {
                if (start <= angle && angle <= end) {
                    return true;
                }
            } else if (angle >= start || angle <= end) {
                // A start not below the end wraps around 360 degrees.
                return true;
            }
        }

        return false;
    }

    public void disable() {
        this.disabled = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false here and at the end lets the view's own touch handling run as well.
        if (this.disabled) {
            return false;
        }
        switch (event.getAction()) {
            case 0:
                this.moved = false;
                this.downX = event.getX();
                this.downY = event.getY();
                // A timed-out ad falls back to state 0, which is plain clicking on up.
                if (this.ad.isTimeUp()) {
                    this.clickState = 0;
                }

                // Keeps ancestors from taking the move and up events that the state checks need.
                if (this.clickState > 0) {
                    TouchDispatcher.requestDisallowIntercept(view, true);
                }
                break;
            case 1:
                // An up outside every range is consumed without a click. With no ranges at all,
                // there is no click either.
                if (this.clickState == 2) {
                    if (!this.isInAngleRange(event.getX(), event.getY())) {
                        return true;
                    }
                    view.performClick();
                } else {
                    view.performClick();

                    // Every state other than 1 ends here without a reset.
                    if (this.clickState != 1) {
                        return true;
                    }
                }

                this.resetState();
                return true;
            case 2:
                // The direction is judged only once per gesture, on the first move past the
                // threshold.
                if (this.clickState != 2 || this.moved) {
                    break;
                }

                float dy = event.getY() - this.downY;
                float dx = event.getX() - this.downX;
                double distance = Math.hypot((double) dy, (double) dx);
                Object[] args = new Object[]{dx, dy, distance, this.threshold};
                // Logs the deltas, the distance and the threshold in pixels.
                Logger.log(decrypt_string.decrypt(new int[]{34510, 163, 161, 184, 167, 160, 169, 238, 190, 188, 161, 173, 171, 189, 189, 238, 170, 171, 186, 171, 173, 186, 238, 170, 171, 162, 186, 175, 238, 182, 238, 243, 238, 235, 224, 252, 168, 226, 238, 170, 171, 162, 186, 175, 238, 183, 238, 243, 238, 235, 224, 252, 168, 226, 238, 166, 183, 190, 161, 186, 238, 243, 238, 235, 224, 252, 168, 226, 238, 189, 162, 161, 190, 238, 243, 238, 235, 170}), args);
                if (distance > (double) this.threshold) {
                    if (!this.isInAngleRange(event.getX(), event.getY())) {
                        // A drag in a direction outside the ranges hands the rest of the gesture
                        // back to the parent.
                        TouchDispatcher.requestDisallowIntercept(view, false);
                    }

                    this.moved = true;
                }
                break;
            default:
                break;
        }

        return false;
    }
}
