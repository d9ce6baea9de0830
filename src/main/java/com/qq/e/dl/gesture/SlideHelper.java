/*
 * Makes a view follow the finger by animating its translation, then settles it in place when the
 * touch ends. Params set the drag direction, forward bounds that limit translation while dragging,
 * back bounds that limit where it settles, an enter and an exit settle mode, and a settle
 * duration. onSlideStart must run before onSlideMove: it records the start point in the view's
 * untranslated frame and, on its first call, prepares both bounds and caches the parent's size,
 * which onSlideEnd later uses. create returns null unless the params flag equals 1.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.common.decrypt_string;

import org.json.JSONObject;

class SlideHelper {
    /**
     * 0 is free, 1 horizontal only and 2 vertical only; 3 to 6 allow movement in one direction
     * only (up, down, left, right), and any other value disables dragging.
     */
    private final int direction;
    private final SlideBounds forwardBounds;
    private final int enterMode;
    private final int exitMode;
    private final SlideBounds backBounds;
    /**
     * A negative duration is treated as 0.
     */
    private final int duration;

    /**
     * Bounds and parent size are captured only once for each helper instance.
     */
    private boolean started;
    private PointF startPoint;
    private int parentWidth = 0;
    private int parentHeight = 0;

    private SlideHelper(JSONObject params) {
        direction = params.optInt(decrypt_string.decrypt(new int[]{55581, 121, 121}), 0);
        forwardBounds = new SlideBounds(params.optJSONArray(decrypt_string.decrypt(new int[]{61525, 49, 52})), true);
        enterMode = params.optInt(decrypt_string.decrypt(new int[]{2010, 187, 190, 169}), 0);
        exitMode = params.optInt(decrypt_string.decrypt(new int[]{27674, 123, 126, 124}), 0);
        backBounds = new SlideBounds(params.optJSONArray(decrypt_string.decrypt(new int[]{10514, 115, 115})), false);
        int val = params.optInt(decrypt_string.decrypt(new int[]{6589, 220, 201}));
        duration = val > 0 ? val : 0;
    }

    void onSlideStart(View view, PointF startPoint) {
        // Removing the current translation makes the offset from this point equal to the absolute
        // translation. Example: a touch at x 100 with translationX 20 stores 80, so moving to 130
        // gives translationX 50.
        this.startPoint = new PointF(
                startPoint.x - view.getTranslationX(),
                startPoint.y - view.getTranslationY());
        if (!started) {
            started = true;
            forwardBounds.prepare(view);
            backBounds.prepare(view);
            // The parent is cast to View, and its size is read once.
            View parentView = (View) view.getParent();
            parentWidth = parentView.getWidth();
            parentHeight = parentView.getHeight();
        }
    }

    void onSlideMove(View view, PointF currentPoint) {
        Float dx = null;
        Float dy = null;
        switch (direction) {
            case 0: {
                dx = currentPoint.x - startPoint.x;
                dy = currentPoint.y - startPoint.y;
                break;
            }
            case 1: {
                dx = currentPoint.x - startPoint.x;
                break;
            }
            case 2: {
                dy = currentPoint.y - startPoint.y;
                break;
            }
            case 3: {
                // Example: with translationY at -30 and a new offset of -10, min keeps -30, so the
                // view cannot move back down.
                dy = Math.min(currentPoint.y - startPoint.y, view.getTranslationY());
                break;
            }
            case 4: {
                dy = Math.max(currentPoint.y - startPoint.y, view.getTranslationY());
                break;
            }
            case 5: {
                dx = Math.min(currentPoint.x - startPoint.x, view.getTranslationX());
                break;
            }
            case 6: {
                dx = Math.max(currentPoint.x - startPoint.x, view.getTranslationX());
                break;
            }
            default:
                return;
        }

        // Null axes were not requested by the direction and stay untouched.
        dx = restrictTranslation(view, dx, true);
        dy = restrictTranslation(view, dy, false);
        // Nothing to animate when neither axis moves, or when both are already pinned at a bound.
        if (dx == null && dy == null) {
            return;
        }
        ViewPropertyAnimator animator = view.animate();
        if (dx != null) {
            animator.translationX(dx);
        }
        if (dy != null) {
            animator.translationY(dy);
        }
        // A zero duration makes the translation follow the finger with no lag.
        animator.setDuration(0).start();
    }

    void onSlideEnd(boolean triggered, View view) {
        // Mode 0 leaves the view where it was dropped.
        int mode = triggered ? enterMode : exitMode;
        if (mode == 0) {
            return;
        }
        Float dx = null;
        Float dy = null;
        switch (mode) {
            case 1: {
                // Snap to the side of the parent that holds the view's center
                dx = view.getTranslationX() + view.getLeft() + view.getWidth() / 2f;
                // Example: with a parent width of 400 and the view's center at 250, 250 > 200, so
                // the view snaps to the back bounds' max X.
                dx = dx > parentWidth / 2f ? backBounds.maxX() : backBounds.minX();
                break;
            }
            case 2: {
                dy = view.getTranslationY() + view.getTop() + view.getHeight() / 2f;
                dy = dy > parentHeight / 2f ? backBounds.maxY() : backBounds.minY();
                break;
            }
            case 3: {
                dy = backBounds.minY();
                break;
            }
            case 4: {
                dy = backBounds.maxY();
                break;
            }
            case 5: {
                dx = backBounds.minX();
                break;
            }
            case 6: {
                dx = backBounds.maxX();
                break;
            }
            case 7: {
                // Mode 7 returns the view to its untranslated position.
                dx = 0f;
                dy = 0f;
                break;
            }
            default:
                return;
        }

        // An axis the mode set keeps its target; an axis it left null is pulled back into the back
        // bounds only if it is outside them.
        dx = clampTranslation(view, dx, true);
        dy = clampTranslation(view, dy, false);

        ViewPropertyAnimator animator = view.animate();
        if (dx != null) {
            animator.translationX(dx);
        }
        if (dy != null) {
            animator.translationY(dy);
        }
        animator.setDuration(duration).start();
    }

    /**
     * Clamps a drag translation to the forward bounds and returns null when the clamped value
     * equals the current translation, which skips a redundant animation.
     */
    private Float restrictTranslation(View view, Float deltaValue, boolean horizontal) {
        if (deltaValue == null) {
            return null;
        }
        float min = horizontal ? forwardBounds.minX() : forwardBounds.minY();
        float max = horizontal ? forwardBounds.maxX() : forwardBounds.maxY();
        float value = horizontal ? view.getTranslationX() : view.getTranslationY();
        if (deltaValue < min) {
            return min == value ? null : min;
        }
        if (deltaValue > max) {
            return max == value ? null : max;
        }
        return deltaValue;
    }

    /**
     * A non-null target passes through unchanged. For null, it returns the nearest back bound when
     * the current translation lies outside it, and otherwise null, which leaves that axis alone.
     */
    private Float clampTranslation(View view, Float deltaValue, boolean horizontal) {
        if (deltaValue != null) {
            return deltaValue;
        }
        float min = horizontal ? backBounds.minX() : backBounds.minY();
        float max = horizontal ? backBounds.maxX() : backBounds.maxY();
        float value = horizontal ? view.getTranslationX() : view.getTranslationY();
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return deltaValue;
    }

    static SlideHelper create(JSONObject params) {
        return params.optInt(decrypt_string.decrypt(new int[]{39485, 89, 90})) == 1 ? new SlideHelper(params) : null;
    }
}
